/*
 * Shows a short toast with the FilterRenderer's context reporting that nativeFilterSetEffectPath
 * failed, with the same text as FilterSetEffectPathFailToastTask.
 */
package app.render.filter.task;

import android.widget.Toast;

import com.aliyun.ai.viapi.renderer.filter.FilterRenderer;

/**
 * 设置资源路径失败Toast
 */

public final class FilterEffectPathToastTask implements Runnable {

    public final FilterRenderer renderer;

    public FilterEffectPathToastTask(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        Toast.makeText(renderer.context, "filter nativeFilterSetEffectPath fail", Toast.LENGTH_SHORT).show();
    }

}
