/*
 * Applies live face beautification to camera frames, with sliders for whitening, blush and
 * sharpening. setupViews wires a Camera1Renderer into the surface view and creates the
 * FaceBeautyRenderer. Each slider change is queued as a FaceBeautyParamRunnable on the surface
 * view rather than applied directly. On renderer start, the engine is initialized and all three
 * sliders are set to 80. processFrame runs the beauty pass on each camera texture and, while the
 * performance popup shows, records resolution, FPS, algorithm time, CPU and memory for a
 * FaceBeautyResultRunnable. onRendererStop frees the renderer's framebuffers, and onDestroy
 * releases the native engine.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.opengl.GLES20;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import app.ui.action.FaceBeautyParamRunnable;
import app.ui.action.FaceBeautyResultRunnable;

import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;
import com.aliyun.ai.viapi.renderer.beauty.FaceBeautyRenderer;
import com.aliyun.ai.viapi.ui.widget.CustomSeekBar;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.ScheduledExecutorServiceHelper;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import meta.uemapp.aisport.R;

public class FaceBeautyFragment extends BaseFragment {

    public CustomSeekBar whitenSeekBar;
    public CustomSeekBar blushSeekBar;
    public CustomSeekBar sharpenSeekBar;

    public FaceBeautyRenderer faceBeautyRenderer;
    private final AtomicBoolean needToInitForRenderer = new AtomicBoolean(false);
    /**
     * Set to true by onRendererStart only when init returns 0, and left false on failure.
     */
    public volatile AtomicBoolean processing = new AtomicBoolean(false);

    /**
     * Copied from the renderer after each frame so the overlay shows the cost of the latest beauty
     * pass.
     */
    public long algorithmTimeMs;

    public LinkedHashMap debugInfo = new LinkedHashMap();
    public String cpuInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_beauty;
    }

    @Override
    public void setupViews(View view) {
        renderer = new Camera1Renderer(getActivity(), glSurfaceView, this, true);
        renderer.showPerformance = true;
        renderMode = renderer.getCameraFacing();
        glSurfaceView.setViewRenderer(renderer);

        whitenSeekBar = (CustomSeekBar) view.findViewById(R.id.seekBarForWhiten);
        blushSeekBar = (CustomSeekBar) view.findViewById(R.id.seekBarForBlush);
        sharpenSeekBar = (CustomSeekBar) view.findViewById(R.id.seekBarForSharpen);

        // Created here but initialized later in onRendererStart, once a GL context exists.
        faceBeautyRenderer = new FaceBeautyRenderer(getContext());

        performancePopup = new PerformanceDisplayPopupWindow(getActivity());
        performancePopup.showAsDropDown(backIcon);

        // Each progress change, from the user or from setProgress, queues the new value under its
        // field name ("Whiten", "Blush" or "Sharpen").
        whitenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                FaceBeautyFragment.setBeautyValue(FaceBeautyFragment.this, progress, "Whiten");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        blushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                FaceBeautyFragment.setBeautyValue(FaceBeautyFragment.this, progress, "Blush");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sharpenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                FaceBeautyFragment.setBeautyValue(FaceBeautyFragment.this, progress, "Sharpen");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public int processFrame(
            byte[] frameBuffer,
            int textureId,
            int width,
            int height,
            float[] textureMatrix,
            float[] transformMatrix,
            long timeMs
    ) {


        frameWidth = width;
        frameHeight = height;
        frameData = frameBuffer;
        // Produces the beautified texture id; renderMode carries the camera facing captured in
        // setupViews.
        int newTextureId = faceBeautyRenderer.process(textureId, width, height, renderMode, false);
        algorithmTimeMs = faceBeautyRenderer.processTimeMs;
        // Debug figures are rebuilt on every frame while the popup is visible; otherwise the
        // shared CPU sampler is shut down once.
        if (isAdded() && performancePopup.isShowing()) {

            ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE.updateCpuUsage();
            cpuInfo = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE.cpuUsage;

            debugInfo.put("Resolution:", String.format("%dX%d", width, height));
            debugInfo.put("FPS: ", String.format("%d", (int) renderer.fps));
            // For example, a 12 ms pass is shown as "12ms".
            debugInfo.put("AlgorithmTime:", String.format("%dms", algorithmTimeMs));
            debugInfo.put("CPU:", String.format("%s", cpuInfo));
            debugInfo.put("Memory:", DeviceInfoManager.getInstance().getCachedMemoryUsage());

            ThreadExecutor.execute(new FaceBeautyResultRunnable(this));
        } else {
            ScheduledExecutorServiceHelper helper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
            if (!helper.isShutdown())
                helper.shutdown();
        }




        handleResult(newTextureId, newTextureId == textureId, transformMatrix, width, height);
        // A non-positive id from the beauty pass falls back to the untouched camera texture.
        return newTextureId > 0 ? newTextureId : textureId;
    }

    @Override
    public void onViewSizeChanged(int width, int height) {

    }

    /**
     * Hands the value to the surface view's event queue instead of applying it on the calling
     * thread.
     */
    public final void applyBeauty(int value, String fieldName) {
        glSurfaceView.queueEvent(new FaceBeautyParamRunnable(this,fieldName,value));

    }

    /**
     * Static form of applyBeauty used by the slider listeners; it queues the same runnable.
     */
    public static void setBeautyValue(FaceBeautyFragment fragment,int value, String fieldName) {


        fragment.glSurfaceView.queueEvent(new FaceBeautyParamRunnable(fragment,fieldName,value));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (faceBeautyRenderer != null) {
            // The native engine is released whenever the renderer was created, whether or not init
            // succeeded.
            faceBeautyRenderer.beautyEngine.nativeFaceBeautyDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }

    @Override
    public void onRendererStart() {

        int ret = faceBeautyRenderer.init();
        // compareAndSet marks the engine as ready, and a nonzero init result clears the flag
        // again.
        if (processing.compareAndSet(false,true) ) {
            if (ret != 0) {

                processing.set(false);

            }

        }
        // setProgress can itself fire the listener and queue the value; the explicit applyBeauty
        // call makes sure 80 is queued even if the bar was already at 80.
        whitenSeekBar.setProgress(80);
        applyBeauty(80, "Whiten");
        blushSeekBar.setProgress(80);
        applyBeauty(80, "Blush");
        sharpenSeekBar.setProgress(80);
        applyBeauty(80, "Sharpen");

    }

    @Override
    public void onRendererStop() {
        int[] frameBuffers = faceBeautyRenderer.frameBuffers;
        // Clearing the field after deletion makes a repeated stop a no-op.
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            faceBeautyRenderer.frameBuffers = null;
        }
    }
}
