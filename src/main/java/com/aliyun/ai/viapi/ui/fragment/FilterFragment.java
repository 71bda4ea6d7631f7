/*
 * Runs a live camera filter screen and a picked-picture mode on the GL surface that BaseFragment
 * provides. setupViews builds a Camera1Renderer that calls back into this class, and
 * onRendererStart then builds the FilterRenderer's shader, filters and framebuffer and runs the
 * native license, create and effect-path steps. Each camera frame goes through processFrame, which
 * rotates it upright, runs the native filter and rotates it back, all while holding both the
 * FilterRenderer monitor and its lock. mode picks live preview (0) or picture mode (1), and the
 * click listener classes in this package read and write the public fields directly.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.render.filter.task.FilterCreateFailToastTask;
import app.render.filter.task.FilterLicenseFailToastTask;
import app.render.filter.task.FilterSetEffectPathFailToastTask;
import app.ui.action.FilterResultRunnable;
import app.ui.action.FilterUpdateRunnable;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.core.data.OVTextureType;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;
import com.aliyun.ai.viapi.renderer.filter.FilterRenderer;
import com.aliyun.ai.viapi.ui.widget.FilterSelectPopupWindow;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import meta.uemapp.aisport.R;

public class FilterFragment extends BaseFragment implements IRendererListener, View.OnClickListener {
    public static final String TAG = FilterFragment.class.getSimpleName();

    /**
     * onRendererStart flips this from false to true and puts it back to false when any native
     * setup step returned non-zero, so true after start means setup succeeded.
     */
    public volatile AtomicBoolean processing = new AtomicBoolean(false);

    /**
     * Holds the GL program, the shared matrix, the camera and 2D filters, the framebuffer and the
     * native filter. It is created in setupViews and filled in by onRendererStart.
     */
    public FilterRenderer renderer2;

    /**
     * 0 is live camera preview with performance stats, and 1 shows the picked bitmap.
     * onActivityResult sets it to 1 and BackClickListener resets it to 0.
     */
    public int mode;
    public Bitmap pickedBitmap;
    public Bitmap resultBitmap;

    // 性能参数
    public String cpuInfo;
    /**
     * Single-thread scheduler whose task refreshes cpuInfo every second. It is shut down in
     * onDestroy and whenever the performance popup is not showing.
     */
    public ScheduledExecutorService scanExecutor;

    /**
     * Insertion order keeps the popup lines as time, CPU, memory. The keys are fixed, so each
     * frame overwrites the previous values instead of adding entries.
     */
    public LinkedHashMap<String, String> statsInfo = new LinkedHashMap<>();

    public int selectedPosition;
    /**
     * Created lazily by ShowFilterClickListener on the first tap, and dismissed in onDestroy if it
     * is still open.
     */
    public FilterSelectPopupWindow filterSelectWindow;

    public FilterFragment() {
        new AtomicBoolean(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void setupViews(View view) {
        // Registering this fragment as the listener is what routes processFrame, onRendererStart
        // and onRendererStop to this class.
        renderer = new Camera1Renderer(getActivity(), glSurfaceView, this, true);
        renderer.useOESTexture = true;
        glSurfaceView.setViewRenderer(renderer);
        // renderMode is later read by processFrame as the camera facing, where value 1 takes the
        // mirrored path.
        renderMode = renderer.getCameraFacing();

        scanExecutor = Executors.newSingleThreadScheduledExecutor();

        selectVbIcon.setVisibility(View.VISIBLE);
        selectFilterView.setVisibility(View.VISIBLE);
        selectVbIcon.setOnClickListener(new PickPictureClickListener(this));
        pictureSaveIcon.setOnClickListener(new SavePictureClickListener(this));
        selectFilterView.setOnClickListener(new ShowFilterClickListener(this));
        backIcon.setOnClickListener(new BackClickListener(this));

        renderer2 = new FilterRenderer(getContext());

        // 显示性能数据的浮层
        performancePopup = new PerformanceDisplayPopupWindow(getActivity());
        // Anchored under the back icon. updatePerformanceStats gathers numbers only while this
        // popup is showing.
        performancePopup.showAsDropDown(backIcon);
    }

    @Override
    public void onResolutionChanged(int resolution, int dimen) {
        // Stores the first argument into renderMode, which processFrame reads as the camera
        // facing.
        if (this.renderMode != resolution) {
            this.renderMode = resolution;
        }
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
        // do nothing
    }

    @Override
    public int processFrame(byte[] data, int texture, int width, int height, float[] transform, float[] result, long timestamp) {
        // Keeps the latest raw frame and its size in the BaseFragment fields before any
        // processing.
        frameWidth = width;
        frameHeight = height;
        frameData = data;

        int outputTex;

        long start = System.currentTimeMillis();
        FilterRenderer filterRenderer = renderer2;
        int cameraFacing = renderMode;
        // filterRenderer.matrix is rewritten twice per frame, for the upright pass and the return
        // pass. Both monitors are held so no other user of the renderer sees a half-built matrix.
        synchronized (filterRenderer) {
            int angle = R$style.getDeviceOrientation().angle;
            synchronized (filterRenderer.lock) {
                // 先将相机帧旋转为正向后交给滤镜处理
                int rotation;
                // Worked example with angle 0: the back camera gets rotation 90, and the front
                // camera gets 270, rotated by -270 and then flipped horizontally. With angle 90
                // the back camera gets 180 instead.
                if (cameraFacing == 1) {
                    Matrix.setIdentityM(filterRenderer.matrix, 0);
                    rotation = 270 - angle;
                    OpenGLUtil.rotate(filterRenderer.matrix, -(rotation % 360));
                    OpenGLUtil.flip(filterRenderer.matrix, true, false);
                } else {
                    Matrix.setIdentityM(filterRenderer.matrix, 0);
                    rotation = angle + 90;
                    OpenGLUtil.rotate(filterRenderer.matrix, rotation % 360);
                }
                int frameW;
                int frameH;
                // Only quarter turns swap the sides, so a 1280x720 frame at rotation 90 or 270 is
                // processed as 720x1280, while at 180 it stays 1280x720.
                if (rotation % 180 == 90) {
                    frameW = height;
                    frameH = width;
                } else {
                    frameW = width;
                    frameH = height;
                }
                CameraTexFilter cameraFilter = filterRenderer.cameraFilter;
                float[] texMatrix = OpenGLUtil.IDENTITY_MATRIX;
                // cameraFilter draws the camera texture into a 2D texture of the upright size. The
                // native filter then processes that texture as 2D RGBA with unsigned 8-bit
                // channels.
                int cameraTex = cameraFilter.drawFrame(texture, frameW, frameH, texMatrix, filterRenderer.matrix);
                int filteredTex = filterRenderer.nativeFilter.nativeFilterProcessTexture(cameraTex, frameW, frameH,
                        OVTextureType.OV_TEXTURE_2D.textureType, OVDataType.OV_UINT8.intType,
                        OVImageFormat.OV_IMG_FMT_RGBA.formatType, 0);
                // 再旋转回显示方向
                if (cameraFacing == 1) {
                    Matrix.setIdentityM(filterRenderer.matrix, 0);
                    int backRotation = (270 - angle) % 360;
                    OpenGLUtil.rotate(filterRenderer.matrix, -backRotation);
                    OpenGLUtil.flip(filterRenderer.matrix, true, false);
                } else {
                    Matrix.setIdentityM(filterRenderer.matrix, 0);
                    // For the back camera the return pass rotates by the negated angle, undoing
                    // the first rotation. The front-camera matrix is rebuilt exactly as in the
                    // first pass.
                    int backRotation = (angle + 90) % 360;
                    OpenGLUtil.rotate(filterRenderer.matrix, -backRotation);
                }
                // Draws the filtered texture back at the same upright width and height. The
                // resulting texture id is what the renderer shows.
                outputTex = filterRenderer.imageFilter.drawFrame(filteredTex, frameW, frameH, texMatrix, filterRenderer.matrix);
            }
        }
        long finish = System.currentTimeMillis();

        // Timing is reported only in live mode. It covers only the span from start to finish
        // measured above, not the handleResult call that follows.
        if (mode == 0) {
            updatePerformanceStats(finish - start);
        }
        // handleResult also receives whether the filter chain handed back the input texture id
        // unchanged.
        handleResult(outputTex, outputTex == texture, result, width, height);
        // A zero or negative id from the filter chain falls back to the unprocessed camera
        // texture.
        if (outputTex > 0) {
            return outputTex;
        } else {
            return texture;
        }
    }

    @Override
    public void onRendererStart() {
        FilterRenderer filterRenderer = renderer2;
        // Pass-through shader: it passes aTextureCoord's xy to the fragment stage and samples
        // sTexture unchanged.
        filterRenderer.program = OpenGLUtil.createProgram("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = (aTextureCoord).xy;\n}\n",
                "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
        filterRenderer.positionLocation = GLES20.glGetAttribLocation(filterRenderer.program, "aPosition");
        OpenGLUtil.checkLocation(filterRenderer.positionLocation, "aPosition");
        filterRenderer.textureCoordLocation = GLES20.glGetAttribLocation(filterRenderer.program, "aTextureCoord");
        OpenGLUtil.checkLocation(filterRenderer.textureCoordLocation, "aTextureCoord");
        filterRenderer.textureLocation = GLES20.glGetUniformLocation(filterRenderer.program, "sTexture");
        OpenGLUtil.checkLocation(filterRenderer.textureLocation, "sTexture");
        filterRenderer.cameraFilter = new CameraTexFilter();
        filterRenderer.imageFilter = new Normal2DTexFilter();
        // One framebuffer id is generated here, and onRendererStop deletes it.
        filterRenderer.frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, filterRenderer.frameBuffers, 0);

        String license = R$style.getLicense();
        String resourceDir = R$style.getFilterDir();
        // Three native steps run in a chain, and each runs only when the previous one returned 0.
        // The first failure posts its matching toast task through ThreadExecutor and leaves its
        // code in status. The effect path is the filter directory plus the separator plus "0".
        int status = filterRenderer.nativeFilter.nativeCheckLicense(license);
        if (status != 0) {
            ThreadExecutor.execute(new FilterLicenseFailToastTask(filterRenderer));
        } else {
            status = filterRenderer.nativeFilter.nativeFilterCreate(resourceDir);
            if (status != 0) {
                ThreadExecutor.execute(new FilterCreateFailToastTask(filterRenderer));
            } else {
                status = filterRenderer.nativeFilter.nativeFilterSetEffectPath(resourceDir + File.separator + "0");
                if (status != 0) {
                    ThreadExecutor.execute(new FilterSetEffectPathFailToastTask(filterRenderer));
                }
            }
        }

        if (processing.compareAndSet(false, true) && status != 0) {
            processing.set(false);
        }

        // After setup, FilterUpdateRunnable is queued onto the surface's event queue.
        glSurfaceView.queueEvent(new FilterUpdateRunnable(this));
    }

    @Override
    public void onRendererStop() {
        FilterRenderer filterRenderer = renderer2;
        int[] frameBuffers = filterRenderer.frameBuffers;
        // Nulling the array after deletion means a second stop call deletes nothing.
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            filterRenderer.frameBuffers = null;
        }
    }

    public int frameTexture = -1;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the camera renderer, so the camera follows the fragment's
        // resume and pause.
        renderer.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        renderer.onPause();
    }

    public int[] textureHandle = new int[1];

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release step is null-checked, so this works even if setupViews never ran. The CPU
        // sampler is stopped before the native filter is destroyed.
        if (scanExecutor != null) {
            scanExecutor.shutdownNow();
        }
        if (filterSelectWindow != null && filterSelectWindow.isShowing()) {
            filterSelectWindow.dismiss();
        }
        if (renderer2 != null) {
            renderer2.nativeFilter.nativeFilterDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 处理结果
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = intent.getData();
                // Request code 1 matches the picker started by PickPictureClickListener. The
                // content URI is turned into a file path and decoded at full size.
                String imagePath = R$style.getRealPathFromUri(getContext(), uri);

                pickedBitmap = BitmapFactory.decodeFile(imagePath);
                // Entering picture mode hides the camera controls, shows the image and save icon,
                // and turns the back icon into a close icon. BackClickListener reverses each of
                // these.
                mode = 1;
                toolbar.setVisibility(View.GONE);
                resolutionSpinner.setVisibility(View.GONE);
                backIcon.setImageResource(R.drawable.ic_close);
                surfaceImage.setVisibility(View.VISIBLE);
                pictureSaveIcon.setVisibility(View.VISIBLE);

                surfaceImage.setImageBitmap(pickedBitmap);
            } else {
                Log.e(TAG, "operation error");
            }
        }
    }

    public final void updatePerformanceStats(long algorithmTime) {
        // While the popup shows, this makes sure a live scheduler exists (recreating it after a
        // shutdown), schedules CPU sampling, fills statsInfo and posts FilterResultRunnable. When
        // the popup is hidden, the sampler is shut down instead.
        if (performancePopup.isShowing()) {
            // Returns early once the fragment is no longer attached to its activity.
            if (!isAdded() || !performancePopup.isShowing()) {
                return;
            }
            if (scanExecutor.isShutdown()) {
                if (scanExecutor != null) {
                    Log.v("dev", "ScheduledExecutorService endExecutorScan");
                    scanExecutor.shutdownNow();
                }
                scanExecutor = Executors.newSingleThreadScheduledExecutor();
            }
            if (scanExecutor != null) {
                Log.v("dev", "ScheduledExecutorService beginExecutorScan");
                scanExecutor.scheduleAtFixedRate(new ScanScheduledExecutor(""), 1, 1, TimeUnit.SECONDS);
            }

            // For example, an algorithm time of 12 is stored as "12ms". CPU shows the last value
            // the sampler wrote, and memory uses the cached reading.
            statsInfo.put("AlgorithmTime: ", String.format("%dms", algorithmTime));
            statsInfo.put("CPU:", String.format("%s", cpuInfo));
            statsInfo.put("Memory:", DeviceInfoManager.getInstance().getCachedMemoryUsage());

            ThreadExecutor.execute(new FilterResultRunnable(this));
        } else {
            if (!scanExecutor.isShutdown() && scanExecutor != null) {
                Log.v("dev", "ScheduledExecutorService endExecutorScan");
                scanExecutor.shutdownNow();
            }
        }
    }

    /**
     * Runs on the scanExecutor thread and writes cpuInfo, which the frame path reads when it
     * builds statsInfo. The constructor argument is not stored.
     */
    public class ScanScheduledExecutor implements Runnable {
        @Override
        public void run() {
            Log.v("dev", "线程：" + Thread.currentThread().getName() + ",正在执行");
            cpuInfo = DeviceInfoManager.getInstance().getCpuUsage();
        }

        public ScanScheduledExecutor(String argument) {
            new WeakReference<>(argument);
        }
    }


}
