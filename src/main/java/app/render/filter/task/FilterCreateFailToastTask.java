/*
 * Shows a short toast with the FilterRenderer's context reporting that nativeFilterCreate failed;
 * as a Runnable it can be posted to a Looper thread for display.
 */
package app.render.filter.task;

import android.widget.Toast;

import com.aliyun.ai.viapi.renderer.filter.FilterRenderer;

/**
 * 创建滤镜失败Toast
 */

public final class FilterCreateFailToastTask implements Runnable {

    public final FilterRenderer renderer;

    public FilterCreateFailToastTask(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        Toast.makeText(renderer.context, "filter nativeFilterCreate ail", Toast.LENGTH_SHORT).show();
    }

}
