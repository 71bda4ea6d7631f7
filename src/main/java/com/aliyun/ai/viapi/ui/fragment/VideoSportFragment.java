/*
 * Plays a local video in a GL view, counts body-pose repetitions on each decoded frame, and
 * records the annotated frames with the source audio into a new MP4. onViewCreated reads the
 * arguments, builds the video renderer and the pose renderer, and wires the listeners. Pressing
 * play starts playback and builds a muxer with a video and an audio encoder. On the GL thread,
 * onDrawTextureFrame brings each frame upright, reads its pixels for native counting, draws
 * landmarks, rotates back, and feeds the result to the video encoder once onPrepared has published
 * it. When playback completes, recording stops and the save button appears; the videoEncoder field
 * is shared between the GL and UI threads.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.action.VideoSportUpdater;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.renderer.base.VideoRGBGLRenderer;
import com.aliyun.ai.viapi.renderer.track.BodySportRenderer;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.result.OVCountResult;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportFeedbackBean;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.Constant;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.encoder.MediaAudioFileEncoder;
import com.aliyun.ai.viapi.util.encoder.MediaEncoder;
import com.aliyun.ai.viapi.util.encoder.MediaMuxerWrapper;
import com.aliyun.ai.viapi.util.encoder.MediaVideoEncoder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import meta.uemapp.aisport.R;
import android.view.KeyEvent;

/**
 * The video renderer calls back into this fragment: onRendererStart and onRendererStop bracket
 * playback, and onDrawTextureFrame runs once per frame on the GL thread.
 */
public class VideoSportFragment extends Fragment
    implements View.OnClickListener, LocalVideoGLRenderer.OnRendererStatusListener {

  public static final String TAG = VideoSportFragment.class.getSimpleName();

  public VideoRGBGLRenderer videoRenderer;
  public BodySportRenderer bodySportRenderer;
  public MediaMuxerWrapper muxer;
  /**
   * Volatile because it is set on the GL thread in onPrepared, read on the GL thread in
   * processFrame, and cleared on the UI thread.
   */
  public volatile MediaVideoEncoder videoEncoder;
  public LinkedHashMap extraParams = new LinkedHashMap();

  public GLImageView glImageView;

  public ImageView backbt;
  public ImageView thumbnail;
  public ImageView playbt;
  public File videoFile; // 视频文件

  public TextView countText;
  public TextView tipsText;

  public ImageView savebt;

  /**
   * Filled in place by the native counter on every detected frame; its running total is read after
   * each frame and handed to the UI through VideoSportUpdater.
   */
  public OVCountResult countResult;
  /**
   * Copied from the pose renderer after each frame, as the millisecond difference of two
   * System.currentTimeMillis readings around the native call.
   */
  public long inferenceTime;
  public long processedFrames;
  public long totalInferenceMillis;

  public BodySportFeedbackBean feedbackBean;
  public String modelPath;
  public String datsPath;
  public boolean isVerticalDetect;
  public String localVideoPath;
  public String cpuUsage;
  public PerformanceDisplayPopupWindow popupWindow;

  public VideoSportFragment() {
    // Required empty public constructor
  }

  /**
   * The bundle keys written here must match the ones onViewCreated reads back; a mismatch leaves
   * the fields at null or false.
   */
  public static VideoSportFragment newInstance(String modelPath,
      String datsPath,
      boolean isVerticalDetect,
      BodySportFeedbackBean feedbackBean,
      String localVideoPath) {
    VideoSportFragment fragment = new VideoSportFragment();
    Bundle args = new Bundle();
    args.putString("key_model_path", modelPath);
    args.putString("key_dats_path", datsPath);
    args.putBoolean("key_is_vertical_detect", isVerticalDetect);
    args.putSerializable("key_sport_feedback_bean", feedbackBean);
    args.putString("key_local_video_path", localVideoPath);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_local_video_human_sport, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without arguments the fields stay null or false, and the empty-path branch below then
    // supplies every value.
    if (getArguments() != null) {
      feedbackBean = (BodySportFeedbackBean) getArguments().getSerializable("key_sport_feedback_bean");
      modelPath = getArguments().getString("key_model_path");
      datsPath = getArguments().getString("key_dats_path");
      isVerticalDetect = getArguments().getBoolean("key_is_vertical_detect");
      localVideoPath = getArguments().getString("key_local_video_path");
    }

    // A null or empty video path replaces all four settings together, so the video, model, data
    // file and orientation flag always come from one matching set.
    if (TextUtils.isEmpty(localVideoPath)) {
      localVideoPath = "/storage/emulated/0/Android/data/com.aliyun.ai.viapi/files/resource/models/bodytrack/jackjump.mp4";
      modelPath = "/storage/emulated/0/Android/data/com.aliyun.ai.viapi/files/resource/models/bodytrack/M_DAMO_BodyDetAlign_Stand_7.1.0.nn";
      datsPath = "/storage/emulated/0/Android/data/com.aliyun.ai.viapi/files/resource/models/bodytrack/jackjumping.damo";
      isVerticalDetect = true;
    }
    glImageView = (GLImageView) view.findViewById(R.id.gl_surface);

    // The client version and context preservation are configured before setViewRenderer attaches
    // the renderer below; preserving the context keeps GL textures alive across onPause and
    // onResume.
    final int glVersion = OpenGLUtil.getSupportGLVersion(getContext());
    glImageView.setEGLContextClientVersion(glVersion);
    glImageView.setPreserveEGLContextOnPause(true);

    thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
    thumbnail.setVisibility(View.VISIBLE);
    // The thumbnail covers the GL view until play is pressed; if no thumbnail can be made the
    // bitmap is null and the image view stays empty.
    final Bitmap bm =
        ThumbnailUtils.createVideoThumbnail(localVideoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
    thumbnail.setImageBitmap(bm);

    playbt = (ImageView) view.findViewById(R.id.btn_play);
    playbt.setVisibility(View.VISIBLE);
    playbt.setImageResource(R.mipmap.img_playback_play);

    backbt = view.findViewById(R.id.iv_back);

    playbt.setOnClickListener(this);
    savebt = view.findViewById(R.id.btn_save);
    savebt.setOnClickListener(this);

    backbt.setOnClickListener(this);

    countText = view.findViewById(R.id.tv_detect_result_count);
    tipsText = view.findViewById(R.id.tv_tips);
    // Anchored under the back button; dismissed on the back button, the Back key and in onDestroy.
    popupWindow = new PerformanceDisplayPopupWindow(getActivity());
    popupWindow.showAsDropDown(backbt);

    // Passing this as the status listener is what routes each decoded frame into
    // onDrawTextureFrame.
    videoRenderer = new VideoRGBGLRenderer(localVideoPath,false,glImageView, this);
    glImageView.setViewRenderer(videoRenderer);

    bodySportRenderer = new BodySportRenderer(getContext());
    countResult = new OVCountResult();
    // Loads the model and data before any frame arrives; until its initialized flag turns true,
    // onDrawTextureFrame passes frames through untouched.
    bodySportRenderer.init(modelPath,datsPath,isVerticalDetect);
    // Stopped again in onDestroy.
    DeviceInfoManager.getInstance().startMonitoring(3000);
    videoRenderer.mediaEventListener = new MediaEventListener(this);
    // Landscape is forced only for non-vertical detection, and onDestroy switches back to portrait
    // under the same condition.
    if (!isVerticalDetect) {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }


  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override public void onResume() {
    super.onResume();
    // Forwards the fragment lifecycle to the renderer, paired with the onPause call below.
    if (videoRenderer != null) {
      videoRenderer.onResume();
    }
    // The root view must be focusable and focused to receive key events at all, otherwise
    // BackKeyListener never sees the Back key.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new BackKeyListener(this));
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    R$style.setWindowStyle(getActivity());
    // 保持屏幕常亮
    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override public void onPause() {
    super.onPause();
    if (videoRenderer != null) {
      videoRenderer.onPause();
    }
  }

  /**
   * The orientation is reset before super.onDestroy while getActivity still returns the host.
   */
  @Override public void onDestroy() {
    if (!isVerticalDetect) {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    super.onDestroy();

    // videoEncoder is cleared before stopRecording, so later GL frames fail the null check in
    // onDrawTextureFrame and stop drawing into the encoder being shut down.
    if (muxer != null) {
      videoEncoder = null;
      muxer.stopRecording();
      muxer = null;
    }
    if (videoRenderer != null) {
      videoRenderer.release();
    }
    if (bodySportRenderer != null) {
      bodySportRenderer.release();
    }

    if (DeviceInfoManager.getInstance() != null) {
      DeviceInfoManager.getInstance().stopMonitoring();
    }
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  @Override public void onSurfaceChanged(GL10 gl, int width, int height) {

  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // Pops this fragment and closes the performance popup.
      case R.id.iv_back:
        getActivity().getSupportFragmentManager().popBackStack();
        popupWindow.dismiss();
        break;
      case R.id.btn_play:

        // Playback starts at once; the thumbnail and both buttons are hidden 200 ms later on the
        // main looper.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            thumbnail.setVisibility(View.GONE);
            savebt.setVisibility(View.GONE);
            playbt.setVisibility(View.GONE);
          }
        }, 200);
        videoRenderer.startPlay();

        try {
          // The name is built from local time to the second, so two recordings started within the
          // same second share a name and the older file is deleted first.
          String fileName = "viapi_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
          videoFile =  new File(Constant.VIDEO_DIR, fileName);
          if (videoFile.exists()) {
            videoFile.delete();
          }
          // The encoder objects are not kept here; the code reads them back through
          // muxer.videoEncoder and muxer.audioEncoder, each checked for null.
          muxer = new MediaMuxerWrapper(videoFile.getAbsolutePath());
          // for video capturing
          new MediaVideoEncoder(muxer, mediaEncoderListener, videoRenderer.videoWidth,
              videoRenderer.videoHeight);
          // for audio capturing
          new MediaAudioFileEncoder(muxer, mediaEncoderListener, localVideoPath);
          // prepare every registered encoder, then start them all
          if (muxer.videoEncoder != null) {
            // Both encoders are prepared before either one starts recording.
            muxer.videoEncoder.prepare();
          }
          if (muxer.audioEncoder != null) {
            muxer.audioEncoder.prepare();
          }
          if (muxer.videoEncoder != null) {
            muxer.videoEncoder.startRecording();
          }
          if (muxer.audioEncoder != null) {
            muxer.audioEncoder.startRecording();
          }
        } catch (IOException e) {
          // On IOException only a log line is written; playback, already started above, goes on.
          Log.e(TAG, "startRecording:", e);
        }

        break;
      case R.id.btn_save:
      {
        // The scanner broadcast makes the finished file visible to media apps; the back-stack pop
        // two seconds later is skipped if the fragment has already left its activity.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoFile)));
        Toast.makeText(getActivity(), R.string.save_video_success, Toast.LENGTH_LONG).show();
        savebt.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            if (getActivity() == null) {
              return;
            }
            getActivity().getSupportFragmentManager().popBackStack();
          }
        }, 2000);
      }
        break;
    }
  }



  /**
   * onPrepared hands the video encoder to the GL thread through queueEvent, because
   * eglGetCurrentContext returns the context current on the calling thread, which there is the
   * renderer's context. The field is assigned last, so onDrawTextureFrame sees the encoder only
   * after its shared context is set.
   */
  public final MediaEncoder.MediaEncoderListener mediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
    @Override
    public void onStopped(final MediaEncoder encoder) {

    }
    @Override
    public void onPrepared(final MediaEncoder encoder) {
      if (encoder instanceof MediaVideoEncoder)
        glImageView.queueEvent(new Runnable() {
          @Override
          public void run() {
            final MediaVideoEncoder videoEncoder = (MediaVideoEncoder)encoder;
            videoEncoder.setEglContext(EGL14.eglGetCurrentContext());
            VideoSportFragment.this.videoEncoder = videoEncoder;
          }
        });
    }
  };

  @Override
  public void onRendererStart() {
    bodySportRenderer.start();
  }

  @Override
  public void onRendererStop() {
    bodySportRenderer.stop();
  }

  @Override
  public int onDrawTextureFrame(int texture,int textureWidth, int textureHeight, float[] textureMatrix, float[] vertexMatrix, float[]
      arMatrix, int flip) {
    // Fields are read once into locals for the rest of the frame.
    BodySportRenderer renderer = bodySportRenderer;
    OVCountResult result = countResult;
    int resultTexture;
    // A result of -1 makes this method return the input texture unchanged and skips encoding, so
    // nothing is recorded before the detector is ready.
    if (!renderer.initialized.get()) {
      // detector not ready yet, the original frame is shown
      resultTexture = -1;
    } else {
      // The filters, transform matrix and pixel readback are used under the renderer's lock for
      // the whole detection pass.
      synchronized (renderer.lock) {
        OVBodyTrackInfo trackInfo = new OVBodyTrackInfo();
        int frameTexture;
        int frameWidth;
        int frameHeight;
        // bring the frame upright before detection
        if (!renderer.isVertical) {
          // Non-vertical frames are rotated 90 degrees with width and height swapped, for example
          // a 1280x720 texture becomes a 720x1280 frame.
          Matrix.setIdentityM(renderer.transformMatrix, 0);
          OpenGLUtil.rotate(renderer.transformMatrix, 90);
          frameTexture = renderer.cameraFilter.drawFrame(texture, textureHeight, textureWidth,
              OpenGLUtil.IDENTITY_MATRIX, renderer.transformMatrix);
          frameWidth = textureHeight;
          frameHeight = textureWidth;
        } else {
          CameraTexFilter cameraFilter = renderer.cameraFilter;
          frameTexture = cameraFilter.drawFrame(texture, textureWidth, textureHeight,
              OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.IDENTITY_MATRIX);
          frameWidth = textureWidth;
          frameHeight = textureHeight;
        }
        // Pixels are read as RGBA bytes, so the row stride passed below is frameWidth * 4, for
        // example 720 * 4 = 2880.
        ByteBuffer buffer = renderer.readTexturePixels(frameTexture, frameWidth, frameHeight);
        long startTime = System.currentTimeMillis();
        renderer.sportPoseDetect.nativeStartPoseCount(buffer, OVImageFormat.OV_IMG_FMT_RGBA.formatType,
            OVDataType.OV_UINT8.intType, frameWidth, frameHeight, frameWidth * 4, 0, trackInfo, result);
        // The measured time covers only the native counting call, not the texture drawing or pixel
        // readback.
        renderer.inferenceTime = System.currentTimeMillis() - startTime;
        // Landmarks are drawn into frameTexture for each non-null tracked object; a null object
        // array draws nothing.
        if (trackInfo.getObjects() != null) {
          for (int index = 0; index < trackInfo.getObjects().length; index++) {
            OVBodyTrackInfo.TrackObject object = trackInfo.getObjects()[index];
            if (object != null) {
              renderer.drawLandmarks(null, object, frameTexture, frameWidth, frameHeight);
            }
          }
        }
        // rotate back and draw the result for display
        if (!renderer.isVertical) {
          // Rotating back adds a vertical flip, and the swapped sizes restore the original shape,
          // for example 720x1280 drawn back as 1280x720.
          Matrix.setIdentityM(renderer.transformMatrix, 0);
          OpenGLUtil.rotate(renderer.transformMatrix, 90);
          OpenGLUtil.flip(renderer.transformMatrix, false, true);
          resultTexture = renderer.normalFilter.drawFrame(frameTexture, frameHeight, frameWidth,
              renderer.transformMatrix, textureMatrix);
        } else {
          resultTexture = renderer.normalFilter.drawFrame(frameTexture, frameWidth, frameHeight,
              vertexMatrix, textureMatrix);
        }
      }
    }
    // Only a positive result texture is encoded, and only once onPrepared has published the
    // encoder.
    if (resultTexture > 0 && videoEncoder != null) {
      videoEncoder.drawFrame(resultTexture, OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.IDENTITY_MATRIX);
    }
    // The total is read even on skipped frames, so the UI then repeats the last count; a UI update
    // is queued on the executor for every frame.
    final int nowCount = countResult.getTotalNum();
    inferenceTime = bodySportRenderer.inferenceTime;
    ThreadExecutor.execute(new VideoSportUpdater(this, nowCount));
    // Falls back to the input texture whenever no positive result texture was produced.
    return (resultTexture > 0) ? resultTexture : texture;
  }

  /**
   * Holds the fragment explicitly and reacts only to playback completion.
   */
  public static class MediaEventListener implements LocalVideoGLRenderer.OnMediaEventListener {
      public final VideoSportFragment fragment;

      public MediaEventListener(VideoSportFragment fragment) {
          this.fragment = fragment;
      }

      @Override
      public void onPrepared() {

      }

      @Override
      public void onCompletion() {
          // Completion work runs on the UI thread, stopping the recording in the same order as
          // onDestroy before showing the save button.
          fragment.getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  if (fragment.muxer != null) {
                      fragment.videoEncoder = null;
                      fragment.muxer.stopRecording();
                      fragment.muxer = null;
                  }
                  fragment.savebt.setVisibility(View.VISIBLE);
              }
          });
      }
  }

  /**
   * Handles Back only on ACTION_UP, so one press acts once; returning false for every other key
   * leaves those events to normal handling.
   */
  public static class BackKeyListener implements View.OnKeyListener {
      public final VideoSportFragment fragment;

      public BackKeyListener(VideoSportFragment fragment) {
          this.fragment = fragment;
      }

      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {

          if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
              fragment.popupWindow.dismiss();
              fragment.getActivity().getSupportFragmentManager().popBackStack();
              return true;
          } else {
              return false;
          }
      }
  }
}
