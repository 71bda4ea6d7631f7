/*
 * Shows a short toast with the FilterRenderer's context reporting a failed nativeCheckLicense
 * call; as a Runnable it can be posted to a Looper thread for display.
 */
package app.render.filter.task;

import android.widget.Toast;

import com.aliyun.ai.viapi.renderer.filter.FilterRenderer;

/**
 * 滤镜license校验失败Toast
 */

public final class FilterLicenseFailToastTask implements Runnable {

    public final FilterRenderer renderer;

    public FilterLicenseFailToastTask(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        Toast.makeText(renderer.context, "filter nativeCheckLicense ail", Toast.LENGTH_SHORT).show();
    }

}
