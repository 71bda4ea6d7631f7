/*
 * Plays a video file through an OpenGL view and hands each decoded frame to a native enhancer,
 * returning the texture id the renderer should draw. A renderer is built for the data type picked
 * in the spinner (RGBA, I420, NV12 or NV21) and wrapped in a proxy that is set on the GL view. The
 * renderer then calls back into onDrawYuvFrame or onDrawTextureFrame. Both draw methods share the
 * output size, the output buffer and the reused texture id, and rebuild them whenever the frame
 * size changes. Enhancer timings go into a stats map that a popup shows while it is visible.
 * Choosing another video or data type releases the current renderer and schedules a delayed task
 * to build the next one.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.action.VideoEnhanceAuthToggleListener;
import app.ui.action.VideoEnhanceFragmentHideViewsTask;
import app.ui.action.VideoEnhanceRendererCreateTask;
import app.ui.action.VideoEnhanceLayoutRunnable;
import app.ui.action.VideoEnhanceRefreshTask;
import app.ui.action.VideoEnhanceRenderSetupTask;
import app.ui.action.VideoEnhanceStartTask;
import app.ui.action.VideoEnhanceSwitchListener;
import app.util.RegexUtils;

import com.aliyun.ai.viapi.OVImageEnhance;
import com.aliyun.ai.viapi.OVVideoEnhance;
import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.media.VideoDataFormat;
import com.aliyun.ai.viapi.renderer.base.BaseVideoGLRender;
import com.aliyun.ai.viapi.renderer.IVIRendererUIStatus;
import com.aliyun.ai.viapi.ui.model.SelectItem;
import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.renderer.base.VideoRGBGLRenderer;
import com.aliyun.ai.viapi.renderer.base.VideoYUVGLRenderer;
import com.aliyun.ai.viapi.result.OVSize;
import com.aliyun.ai.viapi.ui.widget.DragView;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.ui.widget.VideoSelectPopupWindow;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.FileUtil;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.ToastUtils;
import com.aliyun.ai.viapi.util.opengl.ByteBufferHolder;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import meta.uemapp.aisport.R;
import android.view.KeyEvent;

public class VideoEnhanceFragment extends Fragment
        implements View.OnClickListener,
        DragView.OnDragStatusListener,
        VideoSelectPopupWindow.ICheckAvailableCallback,
        AdapterView.OnItemSelectedListener,
        LocalVideoGLRenderer.OnRendererYUVStatusListener {

    public static final String TAG = VideoEnhanceFragment.class.getSimpleName();
    public GLImageView glSurfaceView;
    public ImageView thumbnailView;
    public ImageView playButton;
    public ImageView backButton;
    public TextView selectVideoText;
    public ImageView showDebugButton;
    public TextView orientationText;
    public Spinner dataTypeSpinner;
    public CheckBox filterSwitch;
    public ToggleButton enhanceToggle;
    public RelativeLayout enhanceLayout;
    public DragView splitter;
    /**
     * Vertical offset passed to the video list popup when the select-video text is tapped.
     */
    public int popupYOffset;
    /**
     * Flipped by the orientation text and copied into the renderer's rotated flag.
     */
    public boolean isLandscape;
    /**
     * Spinner position for the frame data type. createRenderer maps 0 to RGBA, 1 to I420, 2 to
     * NV12 and any other value to NV21.
     */
    public int currentDataType;
    public String videoFilePath;
    public BaseVideoGLRender renderer;
    public ScheduledExecutorService statsExecutor;
    public String cpuInfo;
    public VideoSelectPopupWindow selectPopup;
    public PerformanceDisplayPopupWindow performanceWindow;
    /**
     * One of the flags that let frames reach the enhancer. destroyEnhancer clears it before
     * releasing the native handle.
     */
    public final AtomicBoolean enhanceEnabled = new AtomicBoolean(false);
    /**
     * Held while the native handle is destroyed, inside the method's own lock on this fragment.
     */
    public final Object syncLock = new Object();
    public OVImageEnhance imageEnhancer = new OVImageEnhance();
    public OVVideoEnhance videoEnhancer = new OVVideoEnhance();

    /**
     * Last frame size seen by a draw method. A different incoming size forces the output size,
     * buffer and texture to be rebuilt.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Filled in by nativeGetOutSize. A zero width or height means it has not been computed yet, so
     * the first frame always computes it.
     */
    public OVSize outSize = new OVSize(0, 0);
    /**
     * When set, frames go through the enhancer's tint call, which returns a texture id directly
     * instead of filling outputBuffer.
     */
    public volatile AtomicBoolean tintEnabled = new AtomicBoolean(false);
    public volatile AtomicBoolean renderEnabled = new AtomicBoolean(false);

    public int textureId = -1;  //Texture, define as the member variable to reuse texture, very important!
    /**
     * Enhancer output, allocated from outSize with a factor of 4 to match the RGBA output.
     * Uploaded to textureId after each successful call.
     */
    public ByteBuffer outputBuffer;
    /**
     * Input pixel format passed to the enhancer. createRenderer overwrites it to match the chosen
     * data type.
     */
    public OVImageFormat imageFormat = OVImageFormat.OV_IMG_FMT_NV21;
    public VideoDataFormat videoDataFormat = VideoDataFormat.RGBA;
    /**
     * LinkedHashMap keeps insertion order, so the stats rows appear in the order updateStats puts
     * them.
     */
    public LinkedHashMap statsMap = new LinkedHashMap();

    /**
     * Stage timings read from the image enhancer by recordTimings. Only totalTime is measured
     * here, in milliseconds.
     */
    public long inferTime;
    public long convertTime;
    public long preInferTime;
    public long postInferTime;
    public long postConvertTime;
    public long totalTime;
    /**
     * Chooses between the image and the video native enhancer in every call below. The tint calls
     * exist only on the image enhancer.
     */
    public boolean useImageEnhancer = true;
    /**
     * Made in onRendererStart and released in onRendererStop. onDrawTextureFrame uses it to read
     * the input texture into a buffer.
     */
    public ByteBufferHolder bufferHolder;
    /**
     * Set on the GL view once. Its renderer field points at the renderer that currently receives
     * the GL callbacks.
     */
    public VideoEnhanceProxyRender proxyRender;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the activity in full screen and keeps the screen on while this page is open.
        R$style.setFullScreen(getActivity());
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        selectPopup = new VideoSelectPopupWindow(getActivity(), this);
        // A path passed in the arguments wins. An empty or missing one falls back to the first
        // bundled item in the video list.
        videoFilePath = getArguments().getString("key_video_File_Path");
        if (TextUtils.isEmpty(videoFilePath)) {
            videoFilePath = selectPopup.items.get(0).getResource();
        }
        // Copies the videos/enhance asset folder using the app files directory.
        FileUtil.copyAssetFolder(getContext(), getContext().getFilesDir().toString(), "videos/enhance");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_video_enhance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        glSurfaceView = view.findViewById(R.id.gl_surface);
        // The client version comes from the device. Preserving the EGL context on pause keeps the
        // textures alive across onPause and onResume.
        glSurfaceView.setEGLContextClientVersion(OpenGLUtil.getSupportGLVersion(getContext()));
        glSurfaceView.setPreserveEGLContextOnPause(true);
        // Video thumbnail
        thumbnailView = view.findViewById(R.id.iv_thumbnail);
        thumbnailView.setVisibility(View.VISIBLE);
        // ThumbnailUtils returns null when no frame can be extracted, which leaves the image view
        // empty.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
                videoFilePath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        thumbnailView.setImageBitmap(bitmap);
        playButton = view.findViewById(R.id.btn_play);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.mipmap.img_playback_play);

        backButton = view.findViewById(R.id.iv_back);

        selectVideoText = view.findViewById(R.id.tv_select_video);

        showDebugButton = view.findViewById(R.id.iv_show_debug);

        enhanceLayout = view.findViewById(R.id.rl_enhance);

        splitter = view.findViewById(R.id.dv_split_line);

        filterSwitch = view.findViewById(R.id.cb_filter_switch);
        enhanceToggle = view.findViewById(R.id.cb_enable_enhance);

        orientationText = view.findViewById(R.id.tv_switch_screen_orientation);

        dataTypeSpinner = view.findViewById(R.id.sp_select_data_type);

        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        selectVideoText.setOnClickListener(this);
        showDebugButton.setOnClickListener(this);
        orientationText.setOnClickListener(this);
        splitter.setOnDragStatusListener(this);

        // The performance popup starts out shown, anchored under the back button.
        performanceWindow = new PerformanceDisplayPopupWindow(getActivity());
        performanceWindow.itemWidth = 2;
        performanceWindow.itemHeight = 2;
        performanceWindow.showAsDropDown(backButton);

        // The selection is set before the listener is attached. onItemSelected also ignores a
        // position equal to currentDataType, so the initial selection does not rebuild the
        // renderer.
        dataTypeSpinner.setSelection(currentDataType, true);
        dataTypeSpinner.setOnItemSelectedListener(this);
        statsExecutor = Executors.newSingleThreadScheduledExecutor();

        filterSwitch.setOnCheckedChangeListener(new VideoEnhanceAuthToggleListener(this));
        enhanceToggle.setOnCheckedChangeListener(new VideoEnhanceSwitchListener(this));

        renderer = new VideoRGBGLRenderer(videoFilePath, true, glSurfaceView, this);
        renderer.performanceVisible = performanceWindow.isShowing();

        // The renderer for the current data type is what the proxy forwards GL callbacks to. Later
        // rebuilds swap it without setting a new renderer on the view.
        renderer = createRenderer();
        proxyRender = new VideoEnhanceProxyRender();
        proxyRender.renderer = renderer;
        glSurfaceView.setViewRenderer(proxyRender);
        DeviceInfoManager.getInstance().startMonitoring(3000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (renderer != null) {
            renderer.onResume();
        }
        // The root view has to hold focus for BackKeyListener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (renderer != null) {
            renderer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: the popup is dismissed, the renderer released, monitoring and stats
        // sampling stopped, and the native enhancer destroyed last.
        if (selectPopup != null && selectPopup.isShowing()) {
            selectPopup.dismiss();
        }
        if (renderer != null) {
            renderer.release();
        }
        if (DeviceInfoManager.getInstance() != null) {
            DeviceInfoManager.getInstance().stopMonitoring();
        }
        if (statsExecutor != null) {
            statsExecutor.shutdownNow();
        }
        destroyEnhancer();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onRendererStop() {
        // The holder exists only between renderer start and stop.
        if (bufferHolder != null) {
            bufferHolder.release();
        }
    }

    @Override
    public void onRendererStart() {
        bufferHolder = new ByteBufferHolder();
    }

    // ========================== 画质增强方法  =========================

    /**
     * YUV 数据增强入口方法
     *
     * @param data 视频YUV数据
     * @param videoWidth 视频宽
     * @param videoHeight 视频高
     * @return  增强后的纹理id
     */
    @Override
    public synchronized int onDrawYuvFrame(byte[] data, int videoWidth, int videoHeight,
                              float[] texMatrix, float[] vertexMatrix,
                              float[] tempMatrix, int color) {
        // With neither enhance nor render enabled, -1 tells the caller there is no enhanced
        // texture. Unlike the texture path, tintEnabled alone does not get past this check.
        if (!enhanceEnabled.get() && !renderEnabled.get()) {
            updateStats();
            return -1;
        }

        int texture = 0;
        // Example: the first 1280x720 frame finds outSize at 0x0 and computes it. Later 1280x720
        // frames skip this block. A 1920x1080 frame deletes the old texture and recomputes the
        // output size and buffer.
        if (outSize.getHeight() == 0 || outSize.getWidth() == 0
                || this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            Log.e("DevTrace", "[yuv] onDrawFrame mVideoHeight = " + this.videoWidth + ", mVideoHeight = " + this.videoHeight + ", videoWidth = " + videoWidth + ", videoHeight = " + videoHeight);
            //Note: videoWidth and videoHeight only need to adapt to changes in video resolution
            deleteTexture();
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            int ret;
            if (useImageEnhancer) {
                ret = imageEnhancer.nativeGetOutSize(videoWidth, videoHeight, outSize);
            } else {
                ret = videoEnhancer.nativeGetOutSize(videoWidth, videoHeight, outSize);
            }
            // A nonzero return means no output size is available, so this frame gets -1.
            if (ret != 0) {
                Log.e(TAG, "nativeGetOutSize error ret = " + ret);
                return -1;
            }
            outputBuffer = RegexUtils.allocateBuffer(outSize.getWidth(), outSize.getHeight(), 4);
        }
        // Covers the buffer being nulled by destroyEnhancer while outSize is still valid.
        if (outputBuffer == null) {
            outputBuffer = RegexUtils.allocateBuffer(outSize.getWidth(), outSize.getHeight(), 4);
        }
        long start = System.nanoTime();
        // For byte frames the row stride passed is videoWidth, one byte per luma sample. With the
        // video enhancer no tint call is made, texture stays 0, and the method returns -1.
        if (tintEnabled.get()) {
            if (useImageEnhancer) {
                texture = imageEnhancer.nativeProcessVideoBufferWithTintByte(data, videoWidth, videoHeight,
                        videoWidth, imageFormat.formatType);
            }
            recordTimings(start);
        } else {
            int status;
            if (useImageEnhancer) {
                // Converts from the current input format into RGBA in outputBuffer. The return is
                // a status code, with 0 meaning success.
                status = imageEnhancer.nativeProcessVideoBufferByte(data,
                        videoWidth, videoHeight, videoWidth,
                        imageFormat.formatType, OVImageFormat.OV_IMG_FMT_RGBA.formatType, outputBuffer);
            } else {
                status = videoEnhancer.nativeProcessVideoBufferByte(data,
                        videoWidth, videoHeight, videoWidth,
                        imageFormat.formatType, OVImageFormat.OV_IMG_FMT_RGBA.formatType, outputBuffer);
            }
            if (status != 0) {
                Log.d(TAG, "nativeProcessBuffer error status = " + status);
                return -1;
            }
            recordTimings(start);
            // Passing the current textureId lets loadTexture reuse it. The returned id is kept for
            // the next frame.
            textureId = OpenGLUtil.loadTexture(outputBuffer, outSize.getWidth(), outSize.getHeight(), textureId);
            texture = textureId;
        }
        updateStats();
        // Any id of 0 or below is reported as -1.
        return texture > 0 ? texture : -1;
    }

    /**
     * 纹理数据增强入口方法
     * @param inputTex 原始纹理id
     * @param videoWidth 视频宽
     * @param videoHeight 视频高
     * @return  增强后的纹理id
     */
    @Override
    public synchronized int onDrawTextureFrame(int inputTex, int videoWidth, int videoHeight,
                              float[] texMatrix, float[] vertexMatrix, float[] tempMatrix, int color) {
        // Tint alone is enough here. Whenever no enhanced texture is produced, the input texture
        // is returned so the original frame is still drawn.
        if (enhanceEnabled.get() || renderEnabled.get() || tintEnabled.get()) {
            int texture = 0;
            if (outSize.getHeight() == 0 || outSize.getWidth() == 0
                    || this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
                //Note: videoWidth and videoHeight only need to adapt to changes in video resolution
                deleteTexture();
                this.videoWidth = videoWidth;
                this.videoHeight = videoHeight;
                int ret;
                if (useImageEnhancer) {
                    ret = imageEnhancer.nativeGetOutSize(videoWidth, videoHeight, outSize);
                } else {
                    ret = videoEnhancer.nativeGetOutSize(videoWidth, videoHeight, outSize);
                }
                if (ret != 0) {
                    Log.e(TAG, "nativeGetOutSize error ret = " + ret);
                    // A failed size query hands back the untouched input texture.
                    return inputTex;
                }
                outputBuffer = RegexUtils.allocateBuffer(outSize.getWidth(), outSize.getHeight(), 4);
            }
            if (outputBuffer == null) {
                outputBuffer = RegexUtils.allocateBuffer(outSize.getWidth(), outSize.getHeight(), 4);
            }
            // Reads the external OES input texture into a CPU buffer of videoWidth x videoHeight,
            // using identity matrices.
            ByteBuffer inputBuffer = bufferHolder.readTextureToBuffer(inputTex,
                    OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.IDENTITY_MATRIX, videoWidth, videoHeight,
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES
            );
            long start = System.nanoTime();
            if (tintEnabled.get()) {
                if (useImageEnhancer) {
                    // The stride is videoWidth * 4 bytes for 4-byte pixels. For example, 1280 wide
                    // gives 5120.
                    texture = imageEnhancer.nativeProcessVideoBufferWithTint(inputBuffer, videoWidth, videoHeight,
                            videoWidth * 4, imageFormat.formatType);
                }
                recordTimings(start);
            } else {
                int status;
                if (useImageEnhancer) {
                    // Input and output formats are both imageFormat, so the output layout follows
                    // the chosen data type.
                    status = imageEnhancer.nativeProcessVideoBuffer(inputBuffer,
                            videoWidth, videoHeight, videoWidth * 4,
                            imageFormat.formatType, imageFormat.formatType, outputBuffer);
                } else {
                    status = videoEnhancer.nativeProcessVideoBuffer(inputBuffer,
                            videoWidth, videoHeight, videoWidth * 4,
                            imageFormat.formatType, imageFormat.formatType, outputBuffer);
                }
                if (status != 0) {
                    Log.d(TAG, "nativeProcessBuffer error status = " + status);
                    return inputTex;
                }
                recordTimings(start);
                textureId = OpenGLUtil.loadTexture(outputBuffer, outSize.getWidth(), outSize.getHeight(), textureId);
                texture = textureId;
            }
            updateStats();
            Log.d(TAG, "onDrawFrame: 当前的纹理id" + texture);
            // A tint call returning 0 or less falls back to the input texture.
            return texture > 0 ? texture : inputTex;
        } else {
            updateStats();
            return inputTex;
        }
    }

    @Override
    public void onPositionChanged(float currentPosition) {
        // The splitter drag position is forwarded unchanged as the renderer's scale.
        renderer.setScale(currentPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 comes from pickVideo.
            if (requestCode == 1) {
                Uri uri = data.getData();
                videoFilePath = R$style.getPathFromUri(getContext(), uri);
                // The renderer is released now, and VideoEnhanceRendererCreateTask builds the next
                // one after a 500 ms delay, for the new path.
                renderer.release();
                ThreadExecutor.postDelayed(new VideoEnhanceRendererCreateTask(this), 500);
            }
        }
    }

    /** "More" of the video list: picks a video (request 1, handled in onActivityResult). */
    public void pickVideo() {
        selectPopup.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, 1);
    }

    /** A bundled video chosen in the list: the renderer is rebuilt for it, as for a picked one. */
    public void useSelectedVideos(SelectItem item) {
        selectPopup.dismiss();
        videoFilePath = item.getResource();
        renderer.release();
        ThreadExecutor.postDelayed(new VideoEnhanceRendererCreateTask(this), 500);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Reselecting the current type does nothing. A new type closes the stats popup, releases
        // the renderer and schedules VideoEnhanceRenderSetupTask after 500 ms.
        if (currentDataType != position) {
            currentDataType = position;
            performanceWindow.dismiss();
            renderer.release();
            ThreadExecutor.postDelayed(new VideoEnhanceRenderSetupTask(this), 500);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            performanceWindow.dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (view.getId() == R.id.btn_play) {
            // The renderer has no player until it is prepared, so a tap before that only shows a
            // wait message.
            if (renderer.player != null) {
                ThreadExecutor.postDelayed(new VideoEnhanceFragmentHideViewsTask(this), 200);
                renderer.startPlay();
            } else {
                ToastUtils.show(getActivity(), "初始化中请稍后");
            }
        } else if (view.getId() == R.id.tv_select_video) {
            selectPopup.showAtLocationSelected(glSurfaceView.getRootView(),
                    Gravity.BOTTOM, 0, 0, popupYOffset);
        } else if (view.getId() == R.id.iv_show_debug) {
            if (performanceWindow.isShowing()) {
                performanceWindow.dismiss();
            } else {
                performanceWindow.showAsDropDown(backButton);
            }
            // Keeps the renderer's flag in step with whether the stats popup is now showing.
            renderer.performanceVisible = performanceWindow.isShowing();
        } else if (view.getId() == R.id.tv_switch_screen_orientation) {
            // Flips the rotation flag and replays onPrepared, so the layout runnable runs again
            // with the new orientation.
            isLandscape = !isLandscape;
            renderer.rotated = isLandscape;
            if (renderer.mediaEventListener != null) {
                renderer.mediaEventListener.onPrepared();
            }
        }
    }

    public final BaseVideoGLRender createRenderer() {
        BaseVideoGLRender render;
        // The format handed to the enhancer and the one the renderer decodes to are set together,
        // so they always agree.
        if (currentDataType == 0) {
            imageFormat = OVImageFormat.OV_IMG_FMT_RGBA;
            videoDataFormat = VideoDataFormat.RGBA;
            render = new VideoRGBGLRenderer(videoFilePath, videoDataFormat, true, glSurfaceView, this);
        } else {
            if (currentDataType == 1) {
                imageFormat = OVImageFormat.OV_IMG_FMT_I420;
                videoDataFormat = VideoDataFormat.I420;
            } else if (currentDataType == 2) {
                imageFormat = OVImageFormat.OV_IMG_FMT_NV12;
                videoDataFormat = VideoDataFormat.NV12;
            } else {
                imageFormat = OVImageFormat.OV_IMG_FMT_NV21;
                videoDataFormat = VideoDataFormat.NV21;
            }
            render = new VideoYUVGLRenderer(videoFilePath, videoDataFormat, true, glSurfaceView, this);
        }
        // Each new renderer takes over the popup state and gets fresh media and player-prepared
        // listeners bound to this fragment.
        render.performanceVisible = performanceWindow.isShowing();
        render.mediaEventListener = new MediaEventListener(this);
        render.playerPreparedListener = new PlayerPreparedListener(this);
        return render;
    }

    public final synchronized void destroyEnhancer() {
        // Both draw methods also lock on this fragment, so no frame can be inside the enhancer
        // while the handle is destroyed. Clearing the flag first also sends later YUV frames down
        // the early return.
        enhanceEnabled.set(false);
        synchronized (syncLock) {
            if (useImageEnhancer) {
                if (imageEnhancer != null) {
                    imageEnhancer.nativeDestroyHandle();
                }
            } else {
                if (videoEnhancer != null) {
                    videoEnhancer.nativeDestroyHandle();
                }
            }
            //delete texture
            deleteTexture();
            // Nulling the buffer makes the next enhanced frame allocate a new one.
            outputBuffer = null;
            System.gc();
            Logs.info(TAG, "VIRenderer -> enhanceDestroy ok!! ! ");
        }
    }

    /** Told when the player is made (on the render thread); its fragment hides the thumbnail and play button. */
    public static class PlayerPreparedListener implements LocalVideoGLRenderer.OnPlayerPreparedListener {
        public final VideoEnhanceFragment outer;

        public PlayerPreparedListener(VideoEnhanceFragment outer) {
            this.outer = outer;
        }
    }

    /** Shows the compare layout when the player is made. */
    public final IVIRendererUIStatus uiStatus = new IVIRendererUIStatus() {
        @Override
        public void onUiShow() {
            ThreadExecutor.execute(() -> enhanceLayout.setVisibility(View.VISIBLE));
        }

        @Override
        public void onUiHide() {
            ThreadExecutor.execute(() -> enhanceLayout.setVisibility(View.GONE));
        }
    };

    /**
     * Only the image enhancer reports stage timings. With the video enhancer the previous values
     * stay in place.
     */
    public final void recordTimings(long start) {
        if (useImageEnhancer) {
            inferTime = imageEnhancer.nativeGetInferTime();
            convertTime = imageEnhancer.nativeGetConvertTime();
            preInferTime = imageEnhancer.nativeGetPreInferTime();
            postInferTime = imageEnhancer.nativeGetPostInferTime();
            postConvertTime = imageEnhancer.nativeGetPostConvertTime();
        }
        // Elapsed time from the caller's start mark, in whole milliseconds. For example, a start
        // of 1,000,000,000 ns and a current 1,045,000,000 ns give 45.
        totalTime = (System.nanoTime() - start) / 1000000;
    }

    /**
     * 删除纹理对象
     */
    public final void deleteTexture() {
        // -1 means no texture is held. It is reset after deletion so the next loadTexture creates
        // a new one.
        if (textureId != -1) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = -1;
        }
    }

    /**
     * Periodic task that stores the current CPU usage in cpuInfo, which updateStats then shows.
     */
    public class ScanScheduledExecutor implements Runnable {

        public ScanScheduledExecutor(String fileName) {
            new WeakReference<String>(fileName);
        }

        @Override
        public void run() {
            Log.v("ScanTrace", "线程：" + Thread.currentThread().getName() + ",正在执行");
            cpuInfo = DeviceInfoManager.getInstance().getCpuUsage();
        }
    }

    public final void updateStats() {
        // Stats are gathered only while the fragment is attached and the popup is visible.
        // Otherwise sampling is stopped in the else branch.
        if (isAdded() && performanceWindow.isShowing()) {
            // A shut-down executor cannot accept tasks, so a new one is created before scheduling.
            if (statsExecutor.isShutdown()) {
                if (statsExecutor != null) {
                    Log.v("ScanTrace", "ScheduledExecutorService endExecutorScan");
                    statsExecutor.shutdownNow();
                }
                statsExecutor = Executors.newSingleThreadScheduledExecutor();
            }

            //扫描
            if (statsExecutor != null) {
                Log.v("ScanTrace", "ScheduledExecutorService beginExecutorScan");
                // Schedules the CPU sampler with a 1-second initial delay and a 1-second period.
                statsExecutor.scheduleAtFixedRate(new ScanScheduledExecutor(""), 1, 1, TimeUnit.SECONDS);
            }

            // Resolution and FPS come from the renderer. Memory comes from the device monitor's
            // cached value.
            statsMap.put("Resolution:", String.format("%dX%d", renderer.videoWidth, renderer.videoHeight));
            statsMap.put("FPS: ", String.format("%d", (int) renderer.fps));
            statsMap.put("Infer time: ", String.format("%dms", inferTime));
            statsMap.put("Convert time:", String.format("%dms", convertTime));
            statsMap.put("Pre Infer time: ", String.format("%dms", preInferTime));
            statsMap.put("Post Infer time:", String.format("%dms", postInferTime));
            statsMap.put("Post Convert time:", String.format("%dms", postConvertTime));
            statsMap.put("Total time:", String.format("%dms", totalTime));
            statsMap.put("CPU:", String.format("%s", cpuInfo));
            statsMap.put("Memory:", DeviceInfoManager.getInstance().getCachedMemoryUsage());

            // Hands the fragment to VideoEnhanceStartTask on the main handler.
            ThreadExecutor.mainHandler.post(new VideoEnhanceStartTask(this));
        } else {
            // Popup hidden or fragment detached: CPU sampling is stopped.
            if (!statsExecutor.isShutdown()) {
                if (statsExecutor != null) {
                    Log.v("ScanTrace", "ScheduledExecutorService endExecutorScan");
                    statsExecutor.shutdownNow();
                }
            }
        }
    }

    /**
     * Playback events of the enhance page's renderer. Layout and play-state callbacks may arrive off
     * the UI thread, so view work is posted to the main handler.
     */
    public static class MediaEventListener implements LocalVideoGLRenderer.OnMediaEventListener {
        public final VideoEnhanceFragment fragment;

        public MediaEventListener(VideoEnhanceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPrepared() {
            // onPrepared is also called directly by the orientation toggle to redo the layout.
            ThreadExecutor.mainHandler.post(new VideoEnhanceLayoutRunnable(this));
        }

        @Override
        public void onCompletion() {
            ThreadExecutor.mainHandler.post(new VideoEnhanceRefreshTask(this));
        }
    }

    /**
     * Handles back on key-up only. It closes the stats popup, pops the fragment back stack and
     * consumes the event by returning true.
     */
    public static class BackKeyListener implements View.OnKeyListener {
        public final VideoEnhanceFragment fragment;

        public BackKeyListener(VideoEnhanceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP
                    && keyCode == KeyEvent.KEYCODE_BACK) {
                fragment.performanceWindow.dismiss();
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                return true;
            }
            return false;
        }
    }
}
