/*
 * Receives a ByteBuffer and shows it in the segmentation fragment. A new GLSurfaceView gets an
 * ImageRenderer built from that buffer and the bitmap's width and height, then is added to the
 * fragment's c_3 container.
 */
package app.ui.action;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.segment.ImageRenderer;
import com.aliyun.ai.viapi.ui.fragment.ImageSegmentFragment;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;

public final class ImageSegmentRenderConsumer implements Consumer {
    public final Bitmap bitmap;
    public final ImageSegmentFragment fragment;

    public ImageSegmentRenderConsumer(ImageSegmentFragment imageSegmentFragment, Bitmap bitmap) {
        this.fragment = imageSegmentFragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void accept(Object obj) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        ImageSegmentFragment imageSegmentFragment = this.fragment;
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        GLSurfaceView gLSurfaceView = new GLSurfaceView(imageSegmentFragment.getContext());
        int version = OpenGLUtil.getSupportGLVersion(imageSegmentFragment.getContext());
        // GLSurfaceView requires the client version to be set before setRenderer; the version is
        // whatever the device supports.
        gLSurfaceView.setEGLContextClientVersion(version);
        gLSurfaceView.setRenderer(new ImageRenderer(width, height, byteBuffer));
        // Mode 0 is RENDERMODE_WHEN_DIRTY, so the image draws when the surface is created or
        // resized and otherwise only on requestRender.
        gLSurfaceView.setRenderMode(0);
        imageSegmentFragment.c_3.addView(gLSurfaceView);
        imageSegmentFragment.f = false;
    }
}
