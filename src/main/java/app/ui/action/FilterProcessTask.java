/*
 * Applies the effect at the fragment's selected position to its filter renderer. In mode 1 it also
 * runs the filter once over the picked bitmap. That path uploads the bitmap as a fresh texture,
 * runs the native filter under the renderer's locks while timing it, reads the output texture back
 * into a new ARGB_8888 bitmap, and posts that bitmap to the image view. The GL calls need a
 * current GL context on the running thread.
 */
package app.ui.action;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.core.data.OVTextureType;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.filter.FilterRenderer;
import com.aliyun.ai.viapi.ui.fragment.FilterFragment;
import com.aliyun.ai.viapi.ui.fragment.ShowFilterClickListener;
import com.aliyun.ai.viapi.util.opengl.ByteBufferHolder;

import java.nio.ByteBuffer;

/**
 * Applies the selected filter and, in picture mode, renders the filtered picture.
 */
public final class FilterProcessTask implements Runnable {
    public final ShowFilterClickListener owner;

    /**
     * Constructs the task.
     *
     * @param owner the owner
     */
    public FilterProcessTask(ShowFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ShowFilterClickListener owner = this.owner;
        FilterFragment fragment = owner.fragment;
        fragment.renderer2.setEffect(fragment.selectedPosition);
        FilterFragment fragment2 = owner.fragment;
        if (fragment2.mode == 1) {
            // The old texture is deleted and the field reset to -1 before loading, so a repeat run
            // does not keep the previous texture alive. For example, texture 5 is freed and
            // loadTexture then receives -1.
            int tex = fragment2.frameTexture;
            if (tex != -1) {
                int[] textures = fragment2.textureHandle;
                textures[0] = tex;
                GLES20.glDeleteTextures(1, textures, 0);
                fragment2.frameTexture = -1;
            }
            fragment2.frameTexture = OpenGLUtil.loadTexture(fragment2.pickedBitmap, fragment2.frameTexture, false);
            long startTime = System.currentTimeMillis();
            FilterRenderer filterRenderer = fragment2.renderer2;
            int textureId = fragment2.frameTexture;
            int width = fragment2.pickedBitmap.getWidth();
            int height = fragment2.pickedBitmap.getHeight();
            int outputTexture;
            // The renderer's monitor, then its lock, are held around the native call, so the call
            // does not overlap other code holding either. Code that takes both should take them in
            // this same order.
            synchronized (filterRenderer) {
                synchronized (filterRenderer.lock) {
                    outputTexture = filterRenderer.nativeFilter.nativeFilterProcessTexture(textureId, width, height, OVTextureType.OV_TEXTURE_2D.textureType, OVDataType.OV_UINT8.intType, OVImageFormat.OV_IMG_FMT_RGBA.formatType, 0);
                }
            }
            long endTime = System.currentTimeMillis();
            FilterFragment fragment3 = owner.fragment;
            // The mode is read again after processing, so the elapsed time is only recorded if the
            // fragment is still in mode 1.
            if (fragment3.mode == 1) {
                fragment3.updatePerformanceStats(endTime - startTime);
            }
            ByteBufferHolder byteBufferHolder = new ByteBufferHolder();
            float[] matrix = OpenGLUtil.IDENTITY_MATRIX;
            // Identity matrices read the texture back untransformed, at the picked bitmap's size.
            ByteBuffer pixels = byteBufferHolder.readTextureToBuffer(outputTexture, matrix, matrix, owner.fragment.pickedBitmap.getWidth(), owner.fragment.pickedBitmap.getHeight(), GLES20.GL_TEXTURE_2D);
            owner.fragment.resultBitmap = Bitmap.createBitmap(owner.fragment.pickedBitmap.getWidth(), owner.fragment.pickedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            owner.fragment.resultBitmap.copyPixelsFromBuffer(pixels);
            final Bitmap result = owner.fragment.resultBitmap;
            // The result is captured in a final local and set on the view through post, which runs
            // it on the view's UI thread.
            owner.fragment.surfaceImage.post(new Runnable() {
                @Override
                public void run() {
                    FilterProcessTask.this.owner.fragment.surfaceImage.setImageBitmap(result);
                }
            });
        }
    }
}
