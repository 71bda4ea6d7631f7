/*
 * Shows a short "face beauty fail" toast with the FaceBeautyRenderer's context; wrapping it as a
 * Runnable lets it be posted to a thread with a Looper, which Toast needs.
 */
package app.render.beauty.task;

import android.widget.Toast;

import com.aliyun.ai.viapi.renderer.beauty.FaceBeautyRenderer;

/**
 * 美颜失败提示
 */

public final class BeautyFailToastTask implements Runnable {

    public final FaceBeautyRenderer renderer;

    public BeautyFailToastTask(FaceBeautyRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        Toast.makeText(renderer.context, "face beauty fail", Toast.LENGTH_SHORT).show();
    }

}
