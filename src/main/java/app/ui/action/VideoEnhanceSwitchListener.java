/*
 * Main enhance switch. Turning it on enables rendering, queues VideoEnhanceInitTask on the GL
 * thread, sets the scale to 0.5 and shows the splitter. Turning it off clears rendering and tint,
 * unchecks the filter switch and may queue teardown.
 */
package app.ui.action;

import android.widget.CompoundButton;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

public final class VideoEnhanceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final VideoEnhanceFragment fragment;

    public VideoEnhanceSwitchListener(VideoEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        VideoEnhanceFragment fragment = this.fragment;
        if (isChecked) {
            // Init runs later on the GL thread, so the scale and splitter are set before the
            // enhancer handle exists.
            fragment.renderEnabled.set(true);
            //初始化图像增强
            fragment.glSurfaceView.queueEvent(new VideoEnhanceInitTask(fragment));
            //设置增强强度
            fragment.renderer.setScale(0.5f);
            //开启进度条
            fragment.splitter.scheduleLayout(true);
        } else {
            //关闭增强
            fragment.renderEnabled.set(false);
            fragment.tintEnabled.set(false);
            //修改滤镜按钮状态
            fragment.filterSwitch.setChecked(false);
            //如果增强已初始化，未开启增强，则销毁初始化
            if (fragment.enhanceEnabled.get() && !fragment.renderEnabled.get()
                    && !fragment.tintEnabled.get()) {
                fragment.glSurfaceView.queueEvent(() -> {
                    //销毁增强
                    fragment.destroyEnhancer();
                });
            }
        }
    }
}
