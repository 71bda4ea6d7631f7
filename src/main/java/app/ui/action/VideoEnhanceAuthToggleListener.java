/*
 * Filter switch listener that stores the requested tint state, then reverts it unless enhancement
 * has already been initialised.
 */
package app.ui.action;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

import meta.uemapp.aisport.aliyun.SportInit;

public final class VideoEnhanceAuthToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final VideoEnhanceFragment fragment;

    public VideoEnhanceAuthToggleListener(VideoEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        VideoEnhanceFragment fragment = this.fragment;
        if (isChecked) {
            fragment.tintEnabled.set(true);
        } else {
            fragment.tintEnabled.set(false);
        }
        // When enhanceEnabled is false, the tint flag is cleared, the filter switch is forced off,
        // and a long toast asks the user to turn on the enhance switch first. Otherwise, and only
        // in image-enhancer mode, the tint change is queued onto the GL thread.
        if (!fragment.enhanceEnabled.get()) {
            fragment.tintEnabled.set(false);
            fragment.filterSwitch.setChecked(false);
            Toast.makeText(SportInit.appContext, "请先打开增强开关", Toast.LENGTH_LONG).show();
        } else if (fragment.useImageEnhancer) {
            fragment.glSurfaceView.queueEvent(new VideoEnhanceTintTask(fragment, isChecked));
        }
    }
}
