/*
 * Turns the enhanced output pixels into the fragment's enhanced bitmap and clears the processing
 * flag.
 */
package app.ui.action;

import android.graphics.Bitmap;

import com.aliyun.ai.viapi.ui.fragment.ImageEnhanceFragment;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;

/**
 * Turns the enhanced pixels into a bitmap and clears the processing flag.
 */
public final class ImageEnhanceResultConsumer implements Consumer<ByteBuffer> {
    public final ImageEnhanceFragment fragment;

    /**
     * Constructs the consumer.
     *
     * @param fragment the fragment
     */
    public ImageEnhanceResultConsumer(ImageEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ByteBuffer result) {
        ImageEnhanceFragment fragment = this.fragment;
        ByteBuffer resultBuffer = result;
        // When no buffer arrives, the previous enhanced bitmap is kept and only the flag is
        // cleared.
        if (resultBuffer != null) {
            // The bitmap uses outSize, the same size the output buffer was allocated with, so
            // copyPixelsFromBuffer gets width x height x 4 bytes.
            fragment.enhancedBitmap = Bitmap.createBitmap(
                    fragment.outSize.getWidth(),
                    fragment.outSize.getHeight(),
                    Bitmap.Config.ARGB_8888);
            fragment.enhancedBitmap.copyPixelsFromBuffer(resultBuffer);
        }
        fragment.processing = false;
    }
}
