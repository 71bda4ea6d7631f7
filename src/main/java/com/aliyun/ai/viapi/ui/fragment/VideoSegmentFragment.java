/*
 * Plays a local video through a GL view, runs each decoded frame through a native
 * person-segmentation step, blends the result with a filter, and can record the output with the
 * file's audio to an MP4. The GL renderer calls onDrawTextureFrame on its own thread; that method
 * reads the frame texture into a buffer, segments it, uploads the result as a texture, blends it,
 * and hands it to the video encoder once one is published. Pressing play starts playback and the
 * muxer with its encoders together, and the encoder listener publishes the video encoder only
 * after giving it the GL context. localRenderer is shared between the GL thread and the lifecycle
 * callbacks and is guarded by its own monitor, with a second lock around native calls. onDestroy
 * tears down recording, playback and the segmenter in that order.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.EGL14;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.common.base.segment.callback.RendererInitCallback;
import app.ui.action.VideoSegmentStatsTask;

import app.util.RegexUtils;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.filter.TwoImageBlendFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.renderer.base.VideoRGBGLRenderer;
import com.aliyun.ai.viapi.renderer.segment.LocalVideoRenderer;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.Constant;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.LogUtils;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.encoder.MediaAudioFileEncoder;
import com.aliyun.ai.viapi.util.encoder.MediaEncoder;
import com.aliyun.ai.viapi.util.encoder.MediaMuxerWrapper;
import com.aliyun.ai.viapi.util.encoder.MediaVideoEncoder;

import app.capture.BitmapFromBufferAction;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import meta.uemapp.aisport.R;
import app.ui.action.VideoSegmentStopTask;
import android.view.KeyEvent;

/**
 * Acts as its own click listener for the four buttons and as the renderer's status listener, so
 * GL-thread callbacks such as onDrawTextureFrame run on this instance alongside main-thread
 * lifecycle methods.
 */
public class VideoSegmentFragment extends Fragment implements View.OnClickListener, LocalVideoGLRenderer.OnRendererStatusListener {
  public static final String TAG = VideoSegmentFragment.class.getSimpleName();

  /**
   * Created and shown in onViewCreated. While it is showing and the fragment is added, every drawn
   * frame posts a stats update to the main thread.
   */
  public PerformanceDisplayPopupWindow debugPopup;
  public ImageView thumbnailView, playButton, debugButton, backButton, saveButton;
  public GLImageView glSurface;
  public VideoRGBGLRenderer videoRenderer;
  public MediaMuxerWrapper muxer;
  /**
   * Stays null until the GL event queued in encoderListener.onPrepared sets it, and onDestroy sets
   * it back to null, so frames are encoded only between those two points.
   */
  public volatile MediaVideoEncoder videoEncoder;
  public LocalVideoRenderer localRenderer;
  /**
   * scanResult is written on the scan executor's thread by ScanScheduledExecutor, not on the main
   * or GL thread.
   */
  public String videoFilePath, scanResult;
  public File videoFile;
  /**
   * Replaced with a new single-thread executor whenever it is found shut down while the stats
   * popup is showing.
   */
  public ScheduledExecutorService scanExecutor;
  public LinkedHashMap optionsMap = new LinkedHashMap();

  /**
   * Returns the texture to display: the blended texture if it is positive, otherwise the segmented
   * texture, otherwise the input texture. For example, while rendering is off segmentTex is -1;
   * with no filter resultTex stays -1, becomes segmentTex (-1), and the final check returns the
   * untouched input texture.
   */
  @Override
  public int onDrawTextureFrame(final int texture, final int frameWidth,
      final int frameHeight, final float[] projMatrix, final float[] mvpMatrix,
      final float[] texMatrix, final int offset) {

    // -1 marks "no result yet". The checks below treat any value of 0 or less as missing.
    int resultTex = -1;
    long startTime = System.currentTimeMillis();
    int segmentTex;
    // 人像分割：读取当前纹理像素，交给原生分割处理后再上传为纹理
    synchronized (localRenderer) {
      // When the flag is false, for example after onDestroy clears it, segmentation is skipped and
      // the native segmenter is not touched.
      if (!localRenderer.rendering.get()) {
        segmentTex = -1;
      } else {
        // 尺寸变化时释放旧纹理并重新分配结果缓冲
        if (localRenderer.frameHeight != frameHeight || localRenderer.frameWidth != frameWidth) {
          // A size change frees the old result texture so that loadTexture allocates one matching
          // the new dimensions instead of reusing a texture of the wrong size.
          int oldTexture = localRenderer.textureId;
          if (oldTexture != -1) {
            OpenGLUtil.deleteTextures(new int[] {oldTexture});
            localRenderer.textureId = -1;
          }
          localRenderer.frameHeight = frameHeight;
          localRenderer.frameWidth = frameWidth;
          // The 4 passed here matches the 4 channels given to nativeSegmentProcess, so the result
          // buffer holds one four-byte pixel per frame pixel.
          localRenderer.frameBuffer = RegexUtils.createByteBuffer(frameWidth, frameHeight, 4);
        }
        // Covers a frame whose size matches the stored one while the buffer is still null.
        if (localRenderer.frameBuffer == null) {
          localRenderer.frameBuffer = RegexUtils.createByteBuffer(frameWidth, frameHeight, 4);
        }
        ((Buffer) localRenderer.frameBuffer).clear();
        // Reads the current frame texture back into memory with identity matrices, so the pixels
        // go to the native call untransformed.
        localRenderer.outBuffer = R$style.readTexture(texture, true, OpenGLUtil.IDENTITY_MATRIX,
            OpenGLUtil.IDENTITY_MATRIX, frameWidth, frameHeight, null);
        System.currentTimeMillis();
        // The same lock wraps nativeSegmentClear and nativeSegmentDestroy in onDestroy, so
        // processing a frame never overlaps destroying the segmenter.
        synchronized (localRenderer.lock) {
          localRenderer.segment.nativeSegmentProcess(localRenderer.outBuffer.array(), frameWidth,
              frameHeight, 4, localRenderer.frameBuffer.array());
        }
        System.currentTimeMillis();
        System.currentTimeMillis();
        // segmentBuffer now holds the native output that is both uploaded below and, when
        // requested, turned into a bitmap.
        ByteBuffer segmentBuffer = localRenderer.frameBuffer;
        // 有截图请求时，在后台处理分割结果
        if (localRenderer.captureRequested.get()) {
          localRenderer.captureRequested.set(false);
          Objects.requireNonNull(localRenderer.captureHandler);
          // The empty Completable completes at once on an io thread, and that completion runs the
          // bitmap action, which keeps the conversion off the GL thread.
          CompletableEmpty.INSTANCE.subscribeOn(Schedulers.io())
              .subscribe(new BitmapFromBufferAction(frameWidth, frameHeight, segmentBuffer, null));
        }
        // Passing the current id lets the texture be reused across frames. The returned id is
        // stored so that a size change and onRendererStop can delete it.
        localRenderer.textureId = OpenGLUtil.loadTexture(localRenderer.frameBuffer, frameWidth,
            frameHeight, localRenderer.textureId);
        LogUtils.log("\u5f53\u524d\u7eb9\u7406ID" + localRenderer.textureId);
        LogUtils.log("\u5f53\u524d\u7ebf\u7a0b\u662f****" + Thread.currentThread().getName());
        System.currentTimeMillis();
        segmentTex = localRenderer.textureId;
      }
    }
    // 用滤镜把分割结果与原画面混合
    synchronized (localRenderer) {
      // The filter exists only after onRendererStart, so frames drawn before that skip blending.
      Normal2DTexFilter filter = localRenderer.filter;
      // The filter is assigned in onRendererStart, so frames drawn before then skip blending and
      // fall back below.
      if (filter != null) {
        filter.setTextureMatrix(texMatrix);
        resultTex = localRenderer.filter.drawFrame(segmentTex, frameWidth, frameHeight, mvpMatrix, projMatrix);
      }
      // A blend that yields no texture falls back to the raw segmentation texture, which may
      // itself be -1.
      if (resultTex <= 0) {
        resultTex = segmentTex;
      }
    }
    /*---------------- 性能相关数据监测 --------------------*/
    long processTime = System.currentTimeMillis() - startTime;
    // 打开性能监测面板，每1秒扫描一次界面数据
    if (isAdded() && debugPopup.isShowing()) {
      if (scanExecutor.isShutdown()) {
        if (scanExecutor != null) {
          //结束后,完全销毁
          Log.v("dbg", "ScheduledExecutorService endExecutorScan");
          scanExecutor.shutdownNow();
        }
        // A shut-down executor accepts no more tasks, so a fresh one is created before scheduling.
        scanExecutor = Executors.newSingleThreadScheduledExecutor();
      }
      if (scanExecutor != null) {
        Log.v("dbg", "ScheduledExecutorService beginExecutorScan");
        //每隔1秒执行一次，状态监视
        scanExecutor.scheduleAtFixedRate(new ScanScheduledExecutor(""), 1, 1, TimeUnit.SECONDS);
      }

      // 改变界面（异步）
      ThreadExecutor.mainHandler.post(
          new VideoSegmentStatsTask(this, processTime));
    } else {
      // When the popup is hidden or the fragment is detached, any running CPU scan is stopped.
      if (!scanExecutor.isShutdown()) {
        if (scanExecutor != null) {
          //结束后,完全销毁
          Log.v("dbg", "ScheduledExecutorService endExecutorScan");
          scanExecutor.shutdownNow();
        }
      }
    }
    // record video
    if (resultTex > 0 && videoEncoder != null) {
      // notify to capturing thread that the camera frame is available.
      videoEncoder.drawFrame(resultTex, OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.IDENTITY_MATRIX);
    }
    // The final fallback guarantees the renderer always gets a drawable texture back, namely the
    // original frame.
    if (resultTex <= 0) {
      resultTex = texture;
    }
    return resultTex;
  }


  /**
   * Passed to both the video and the audio encoder. Only the video encoder's prepare callback does
   * anything, and a stop reports nothing back here.
   */
  public final MediaEncoder.MediaEncoderListener encoderListener =
      new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onStopped(final MediaEncoder encoder) {
        }

        @Override
        public void onPrepared(final MediaEncoder encoder) {
          if (encoder instanceof MediaVideoEncoder) {
            // queueEvent runs the block on the GL thread, where EGL14.eglGetCurrentContext returns
            // the renderer's context. On the calling thread it would return EGL_NO_CONTEXT.
            glSurface.queueEvent(new Runnable() {
              @Override
              public void run() {
                // hand the GL thread's current EGL context to the video encoder.
                final MediaVideoEncoder videoEncoder = (MediaVideoEncoder) encoder;
                videoEncoder.setEglContext(EGL14.eglGetCurrentContext());
                // Publishing the encoder happens after its context is set, so onDrawTextureFrame never
                // draws into an encoder without a context; the field is volatile because it is
                // read on the GL thread.
                VideoSegmentFragment.this.videoEncoder = videoEncoder;
              }
            });
          }
        }
      };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    R$style.prepareActivity(getActivity());
    // 让屏幕常亮，不灭屏
    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    // Requires an arguments bundle. Without one getArguments returns null and this line throws.
    videoFilePath = arguments.getString("videoFilePath");
    View root = inflater.inflate(R.layout.fragment_local_video_human_segment, container, false);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 视频渲染的GLimageview
    glSurface = view.findViewById(R.id.gl_surface);
    // gl相关配置
    glSurface.setEGLContextClientVersion(OpenGLUtil.getSupportGLVersion(getContext()));
    // 在onPause时不会销毁EGL上下文，只释放EGL表面。这样在之后调用onResume时，图像的状态（例如其纹理）将自动恢复。
    // 默认为false时，一般来说，只有当您的图像状态占用大量内存并且重新创建成本较低时，这才是可取的。默认情况下，它为false，要求设置渲染器以手动保存和恢复图像的状态。
    glSurface.setPreserveEGLContextOnPause(true);
    // 视频第一帧缩略图
    thumbnailView = view.findViewById(R.id.iv_thumbnail);
    // The thumbnail covers the GL view until playback starts, and playVideoAnim hides it.
    // createVideoThumbnail returns null when no frame can be read, and the view then shows
    // nothing.
    thumbnailView.setVisibility(View.VISIBLE);

    // 取视频缩略图
    Bitmap videoThumbnail =
        ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
    // 设置缩率图
    thumbnailView.setImageBitmap(videoThumbnail);

    playButton = view.findViewById(R.id.btn_play); // 播放按钮
    playButton.setVisibility(View.VISIBLE);
    playButton.setImageResource(R.mipmap.img_playback_play); // 设置为播放图标
    backButton = view.findViewById(R.id.iv_back); // 返回按钮
    debugButton = view.findViewById(R.id.iv_show_debug); // 性能展示信息
    playButton.setOnClickListener(this);
    saveButton = view.findViewById(R.id.btn_save); // 保存按钮
    saveButton.setOnClickListener(this); // 保存监听事件
    backButton.setOnClickListener(this);
    // All four buttons route to onClick, which tells them apart by view id.
    debugButton.setOnClickListener(this);
    // 开启监听展示信息的弹框
    debugPopup = new PerformanceDisplayPopupWindow(getActivity());
    // 展示在backButton下部
    debugPopup.showAsDropDown(backButton);
    // 创建单线程池
    scanExecutor = Executors.newSingleThreadScheduledExecutor();



    /**
     * 视频播放，监测渲染线程耗时
     */
    videoRenderer = new VideoRGBGLRenderer(videoFilePath, false, glSurface, this);
    // From here on the GL view calls this fragment through the renderer, including onRendererStart
    // and onDrawTextureFrame.
    glSurface.setViewRenderer(videoRenderer);


    // This is created after the GL renderer but before any renderer callback can use it, since
    // onRendererStart and onDrawTextureFrame lock on it without a null check.
    localRenderer = new LocalVideoRenderer();
    videoRenderer.frameCallbackEnabled = true;
    // 开始监测视图返回帧数+各种设备性能监视
    DeviceInfoManager.getInstance().startMonitoring(3000);
    // The listener holds the fragment, and on completion it posts a stop task to the main thread.
    videoRenderer.mediaEventListener = new MediaEventListener(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }


  /**
   * Playback and recording start together, so every played frame passes through onDrawTextureFrame into
   * the encoder.
   */
  private void playVideoAnim() {
    // 隐藏播放按钮和保存按钮
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The 200 ms delay lets playback begin before the thumbnail is removed.
        thumbnailView.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
      }
    }, 200);
    // Playback starts before the encoders exist. Frames drawn before the video encoder's GL event
    // sets videoEncoder are shown but not recorded.
    videoRenderer.startPlay();

    // 设置录制开始----------------------
    // 输出的mp4文件============================================================
    try {
      // The pattern gives names down to the second, so two starts within one second map to the
      // same file, which is deleted first.
      String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
      String videoName = "viapi_" + timeStamp + ".mp4";
      videoFile = new File(Constant.VIDEO_DIR, videoName);
      if (videoFile.exists()) {
        videoFile.delete();
      }
      // The encoder objects built next are not kept here. The code reaches them again through
      // muxer.videoEncoder and muxer.audioEncoder, each null-checked.
      muxer = new MediaMuxerWrapper(videoFile.getAbsolutePath());

      // 设置audio/video编码器===============================================
      // 設置：視頻編碼器(收到編碼數據回調到encoderListener)
      new MediaVideoEncoder(muxer, encoderListener, videoRenderer.videoWidth, videoRenderer.videoHeight);
      // 設置：聲音編碼器
      new MediaAudioFileEncoder(muxer, encoderListener, videoFilePath);

      // 编码器到位，开始预备
      MediaEncoder muxerVideoEncoder = muxer.videoEncoder;
      // Both encoders are prepared before either starts recording.
      if (muxerVideoEncoder != null) {
        muxerVideoEncoder.prepare();
      }
      MediaEncoder muxerAudioEncoder = muxer.audioEncoder;
      if (muxerAudioEncoder != null) {
        muxerAudioEncoder.prepare();
      }
      // 开始录制
      MediaEncoder startVideoEncoder = muxer.videoEncoder;
      if (startVideoEncoder != null) {
        startVideoEncoder.startRecording();
      }
      MediaEncoder startAudioEncoder = muxer.audioEncoder;
      if (startAudioEncoder != null) {
        startAudioEncoder.startRecording();
      }
    } catch (final IOException e) {
      // Playback started above keeps running, and the failure is only logged.
      Log.e(TAG, "startRecording:", e);
    }
    // 设置录制结束----------------------
  }


  @Override
  public void onResume() {
    super.onResume();
    if (videoRenderer != null) {
      // Paired with pause in onPause. Together with the preserved EGL context, the renderer's GL
      // state carries across the pause.
      videoRenderer.resume();
    }
    // 设置返回键监听，退出当前页面
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new BackKeyListener(this));
  }

  @Override
  public void onPause() {
    super.onPause();
    if (videoRenderer != null) {
      videoRenderer.pause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 释放录制相关资源
    if (muxer != null) {
      // The encoder field is cleared before the muxer stops, so onDrawTextureFrame stops sending frames
      // to an encoder being shut down.
      videoEncoder = null;
      // Stopping the muxer ends recording.
      muxer.stopRecording();
      muxer = null;
    }
    // Playback is released before the segmenter is destroyed below.
    if (videoRenderer != null) {
      videoRenderer.release();
    }
    if (localRenderer != null) {
      synchronized (localRenderer) {
        // Turning rendering off first makes onDrawTextureFrame skip segmentation before the native
        // segmenter is destroyed under the lock.
        localRenderer.rendering.set(false);
        // Nulling the buffers under the monitor means a frame arriving later finds rendering off
        // and never touches them.
        localRenderer.outBuffer = null;
        localRenderer.frameBuffer = null;
        synchronized (localRenderer.lock) {
          localRenderer.segment.nativeSegmentClear();
          localRenderer.segment.nativeSegmentDestroy();
          Logs.info("LocalVideoRenderer", "VIRenderer -> segmentDestroy ok!! ! ");
        }
      }
    }
    // Stops the monitoring started in onViewCreated.
    if (DeviceInfoManager.getInstance() != null) {
      DeviceInfoManager.getInstance().stopMonitoring();
    }
    if (scanExecutor != null) {
      // shutdownNow also interrupts a CPU scan already in progress.
      scanExecutor.shutdownNow();
    }
  }

  @Override
  public void onClick(View v) {
    // Dispatches on view id among the four buttons registered in onViewCreated.
    switch (v.getId()) {
      // 回退上个页面
      case R.id.iv_back:
        //停止信息展示
        debugPopup.dismiss();
        //销毁fragment,
        getActivity().getSupportFragmentManager().popBackStack();
        break;
      // 播放视频，开始录制视频
      case R.id.btn_play:
        // 开始刷新按钮
        playVideoAnim();
        break;
      // 保存视频
      case R.id.btn_save:
        // 通知媒体库扫描录制好的文件，保存到手机相册
        getActivity().sendBroadcast(
            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoFile)));
        // The toast confirms the save request, and the save button is hidden so the file is
        // broadcast once per visit.
        Toast.makeText(getActivity(), R.string.save_video_success, Toast.LENGTH_LONG).show();
        saveButton.setVisibility(View.GONE);
        // 2秒后自动回退到上个页面
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            // The back-stack pop runs only if the fragment is still added, since a user who leaves
            // within the 2 seconds would make getActivity return null.
            if (isAdded()) {
              getActivity().getSupportFragmentManager().popBackStack();
            }
          }
        }, 2000);
        break;
      // 展示性能信息
      case R.id.iv_show_debug:
        // Toggles the popup, which also turns the per-frame stats and CPU scanning in
        // onDrawTextureFrame on or off.
        if (debugPopup.isShowing()) {
          debugPopup.dismiss();
        } else {
          debugPopup.showAsDropDown(backButton);
        }
        break;
    }
  }


  /**
   * Size changes are handled per frame in onDrawTextureFrame, so nothing is done here.
   */
  @Override
  public void onSurfaceChanged(GL10 glUnused, int width, int height) {

  }

  @Override
  public void onRendererStart() {
    // Throws if called before onViewCreated has created localRenderer.
    Objects.requireNonNull(localRenderer);
    // 在后台执行初始化回调
    CompletableEmpty.INSTANCE.subscribeOn(Schedulers.single()).subscribe(new RendererInitCallback(localRenderer));
    LogUtils.log("\u56de\u8c03\u521d\u59cb\u5316\u72b6\u6001" + localRenderer.rendering);
    // 使用双图混合滤镜
    localRenderer.filter = new TwoImageBlendFilter();
  }

  @Override
  public void onRendererStop() {
    LocalVideoRenderer localVideoRenderer = localRenderer;
    // 释放分割结果纹理
    if (localVideoRenderer.textureId != -1) {
      OpenGLUtil.deleteTextures(new int[] {
          localVideoRenderer.textureId});
      localVideoRenderer.textureId = -1;
    }
  }

  /**
   * Each run samples CPU usage on the scan executor's thread and stores it in scanResult for the
   * stats display.
   */
  public class ScanScheduledExecutor implements Runnable {

    public ScanScheduledExecutor(String playNum) {
      new WeakReference<String>(playNum);
    }

    @Override
    public void run() {
      Log.v("dbg", "线程：" + Thread.currentThread().getName() + ",正在执行");
      scanResult = DeviceInfoManager.getInstance().getCpuUsage();
    }
  }

  /**
   * A static class with an explicit fragment reference, so the renderer holds only what is passed
   * in.
   */
  public static class MediaEventListener implements LocalVideoGLRenderer.OnMediaEventListener {
      public final VideoSegmentFragment fragment;

      public MediaEventListener(VideoSegmentFragment videoSegmentFragment) {
          this.fragment = videoSegmentFragment;
      }

      @Override
      public void onPrepared() {
      }

      @Override
      public void onCompletion() {
          // onCompletion may arrive off the main thread, so the stop task is posted to the main
          // handler.
          ThreadExecutor.mainHandler.post(new VideoSegmentStopTask(this));
      }
  }

  /**
   * Installed in onResume on the fragment's root view and consumes the back key to dismiss the
   * popup and leave.
   */
  public static class BackKeyListener implements View.OnKeyListener {
      public final VideoSegmentFragment fragment;

      public BackKeyListener(VideoSegmentFragment videoSegmentFragment) {
          this.fragment = videoSegmentFragment;
      }

      @Override
      public boolean onKey(View view, int keyCode, KeyEvent event) {
          // Only the key-up of the back key is handled. Returning false passes the key-down and
          // every other key on to normal handling.
          if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
              return false;
          }
          this.fragment.debugPopup.dismiss();
          // Dismissing the popup before popping the back stack keeps the window from outliving the
          // fragment's view.
          this.fragment.getActivity().getSupportFragmentManager().popBackStack();
          return true;
      }
  }
}
