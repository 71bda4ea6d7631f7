/*
 * Shows a short toast with the FilterRenderer's context reporting that nativeFilterSetEffectPath
 * failed; its text matches FilterEffectPathToastTask's, so the two toasts look alike.
 */
package app.render.filter.task;

import android.widget.Toast;

import com.aliyun.ai.viapi.renderer.filter.FilterRenderer;

/**
 * 设置资源path信息失败Toast
 */
public final class FilterSetEffectPathFailToastTask implements Runnable {

    public final FilterRenderer renderer;

    public FilterSetEffectPathFailToastTask(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        Toast.makeText(renderer.context, "filter nativeFilterSetEffectPath fail", Toast.LENGTH_SHORT).show();

    }

}
