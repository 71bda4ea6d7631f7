/*
 * Plays a bundled local exercise video through an OpenGL renderer, scores the body movement in
 * every decoded frame with a native action scorer, and plays a reference video beside it in a
 * VideoView. onViewCreated wires everything together: it copies the bundled videos out of assets,
 * builds the video renderer and the scoring renderer, and initialises scoring on a background
 * thread. Playback of the scored video waits for a five-second countdown started by the play
 * button; a Timer posts ticks to a Handler that updates the UI. Each frame then passes through
 * onDrawTextureFrame, which reads the pixels back, hands them to the scorer with the frame rate
 * from onPrepared, draws landmarks and returns the texture to show. The play button text,
 * firstPlay and finished together act as the play state.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.media.ThumbnailUtils;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.render.init.SportScoreInitAction;
import app.ui.action.VideoSportScoreTask;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.renderer.base.VideoRGBGLRenderer;
import com.aliyun.ai.viapi.renderer.track.SportActionScoreRenderer;
import com.aliyun.ai.viapi.result.OVBodyActionScore;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportFeedbackBean;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.FileUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Timer;

import javax.microedition.khronos.opengles.GL10;

import meta.uemapp.aisport.R;
import android.media.MediaPlayer;

import java.util.TimerTask;
import android.view.KeyEvent;

/**
 * 本地视频人体打分
 * 使用{@link VideoRGBGLRenderer} 本地视频预览
 */
public class VideoSportActionScoreFragment extends Fragment implements View.OnClickListener, LocalVideoGLRenderer.OnRendererStatusListener {

    public static final String TAG = VideoSportActionScoreFragment.class.getSimpleName();


    /**
     * Surface the local video and its scoring overlay are rendered into; onViewCreated binds it to
     * videoRenderer.
     */
    public GLImageView glSurface;
    public GLImageView glSurfaceLeft;
    public VideoRGBGLRenderer videoRenderer;

    public OVBodyActionScore actionScore;
    public SportActionScoreRenderer renderer;
    public String modelPath;
    public String datsPath;
    public boolean isVerticalDetect;
    public TextView detectResultCountView;
    public ImageView thumbnailView;

    public String teacherVideoPath;
    public ImageView backView;
    public VideoView videoView;
    public Button playButton;
    /**
     * Stays true until the countdown first reaches zero, so only the first start of playback shows
     * the countdown.
     */
    public boolean firstPlay = true;
    public String localVideoPath;
    public Timer timer;
    public PerformanceDisplayPopupWindow popupWindow;
    /**
     * Frame rate taken from the decoder in onPrepared; it is 0 until then and is passed to the
     * native scorer on every frame.
     */
    public int fps;
    /**
     * Set when the reference video completes, so the next start resets scoring and replays the
     * local video from the beginning.
     */
    public boolean finished = false;
    public LinkedHashMap scoreMap = new LinkedHashMap();


    /**
     * Receives one tick per second from CountdownTimerTask and applies the countdown to the views
     * on the handler's own thread, not the Timer thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        // Starts at 5, so the text reads 5, 4, 3, 2, 1, 0 on ticks at 0 to 5 seconds, and playback
        // begins on the sixth tick.
        private int countdown = 5;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                detectResultCountView.setText(String.valueOf(countdown));
                // Reaching zero cancels the timer, which stops further ticks, then reveals the
                // video, hides the countdown and thumbnail, and starts the local video.
                if (countdown == 0) {
                    timer.cancel();//倒计时结束
                    videoView.setVisibility(View.VISIBLE);
                    detectResultCountView.setVisibility(View.GONE);
                    thumbnailView.setVisibility(View.GONE);
                    playButton.setText("暂停");
                    firstPlay = false;
                    videoRenderer.startPlay();
                }
                countdown--;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_video_sport_action_score, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        R$style.applyWindowStyle(getActivity());

        /*** 屏幕常亮*/
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
    }

    /**
     * Undoes the landscape orientation that onViewCreated requests for non-vertical detection,
     * then releases the video player and the native scorer.
     */
    @Override
    public void onDestroy() {
        if (!isVerticalDetect) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroy();
        if (videoRenderer != null) {
            videoRenderer.release();
        }
        if (renderer != null) {
            renderer.destroyActionScore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoRenderer != null) {
            videoRenderer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoRenderer != null) {
            videoRenderer.resume();
        }
        // The view must hold focus for BackKeyListener to receive key events, so focus is
        // requested again on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the model paths stay null and isVerticalDetect stays false, which
        // means the screen is forced to landscape.
        if (getArguments() != null) {
            BodySportFeedbackBean bodySportFeedbackBean = (BodySportFeedbackBean) getArguments().getSerializable("key_sport_feedback_bean");
            modelPath = getArguments().getString("key_model_path");
            datsPath = getArguments().getString("key_dats_path");
            isVerticalDetect = getArguments().getBoolean("key_is_vertical_detect");
            localVideoPath = getArguments().getString("key_local_video_path");
        }

        //动画视图
        glSurface = view.findViewById(R.id.gl_surface);
        glSurface.setEGLContextClientVersion(OpenGLUtil.getSupportGLVersion(getContext()));
        glSurface.setPreserveEGLContextOnPause(true);
        glSurfaceLeft = view.findViewById(R.id.gl_surface_left);
        glSurfaceLeft.setEGLContextClientVersion(OpenGLUtil.getSupportGLVersion(getContext()));
        glSurfaceLeft.setPreserveEGLContextOnPause(true);
        
        thumbnailView = view.findViewById(R.id.iv_thumbnail);
        thumbnailView.setVisibility(View.VISIBLE);
        // Copies the bundled sport_score videos into app storage so the paths built next point at
        // real files for the thumbnail, the VideoView and the renderer.
        FileUtil.copyAssetFolder(getContext(), getContext().getFilesDir().toString(), "videos/sport_score");
        teacherVideoPath = getContext().getFilesDir() + File.separator + "videos" + File.separator + "sport_score" + File.separator + "teacher.mp4";
        // Points the local video at the bundled file, replacing any path read from the arguments;
        // the thumbnail and the renderer both use it.
        localVideoPath = getContext().getFilesDir() + File.separator + "videos" + File.separator + "sport_score" + File.separator + "baduanjin3_25fps.mp4";
        thumbnailView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(localVideoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
        //返回按钮
        backView = view.findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        detectResultCountView = view.findViewById(R.id.tv_detect_result_count);
        //视频播放器
        videoView = view.findViewById(R.id.video_view);
        playButton = view.findViewById(R.id.bt_video_play);
        popupWindow = new PerformanceDisplayPopupWindow(getActivity());
        popupWindow.showAsDropDown(backView);
        //初始化播放器
        videoRenderer = new VideoRGBGLRenderer(localVideoPath, false, glSurface, this);
        glSurface.setViewRenderer(videoRenderer);

        renderer = new SportActionScoreRenderer(getContext());
        actionScore = new OVBodyActionScore();

        // CompletableEmpty completes as soon as it is subscribed, so SportScoreInitAction runs
        // once as the completion action on the single scheduler's thread. Loading the model
        // therefore stays off the UI thread, and any error goes to InitErrorConsumer.
        CompletableEmpty.INSTANCE.subscribeOn(Schedulers.single()).subscribe(new SportScoreInitAction(renderer, modelPath, datsPath, isVerticalDetect),
                new SportActionScoreRenderer.InitErrorConsumer(renderer));

        // The reference video starts playing at once, independent of the countdown that gates the
        // scored video.
        if (!TextUtils.isEmpty(teacherVideoPath)) {
            videoView.setVideoPath(teacherVideoPath);
            videoView.setMediaController(null);
            videoView.seekTo(0);
            videoView.requestFocus();
            videoView.start();
        }
        //播放按钮监听器
        playButton.setOnClickListener(new PlayClickListener(this));
        videoView.setOnCompletionListener(new ReferenceCompletionListener(this));
        //监听视频事件
        videoRenderer.mediaEventListener = new MediaEventListener(this);
        //视频横屏
        if (!isVerticalDetect) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onClick(View v) {
        // Pops this fragment and also dismisses the performance popup anchored to the back button
        // in onViewCreated.
        if (v.getId() == R.id.iv_back) {
            getActivity().getSupportFragmentManager().popBackStack();
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRendererStart() {
        renderer.initGl();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public int onDrawTextureFrame(int texture, int width, int height, float[] mvpMatrix, float[] stMatrix, float[] vMatrix, int flag) {
        SportActionScoreRenderer renderer = this.renderer;
        int viewpointerMode = this.fps;
        OVBodyActionScore actionScore = this.actionScore;
        int resultTexture = texture;
        // Until the scoring renderer reports ready, -1 is kept here and the final check returns
        // the untouched input texture.
        if (!renderer.handleReady.get()) {
            resultTexture = -1;
        } else {
            // Holds the renderer's lock for the whole readback, scoring and drawing sequence so
            // the shared filters, matrices and scorer are used by one caller at a time.
            synchronized (renderer.lock) {
                final OVBodyTrackInfo trackInfo = new OVBodyTrackInfo();
                int processTexture = -1;
                // Landscape video is rotated 90 degrees while being drawn into the processing
                // texture, with width and height swapped in the call. For a 1280x720 frame this is
                // drawFrame(texture, 720, 1280), and the readback below also uses (720, 1280).
                if (!renderer.isVertical) {
                    Matrix.setIdentityM(renderer.transformMatrix, 0);
                    OpenGLUtil.rotate(renderer.transformMatrix, 90);
                    processTexture = renderer.cameraFilter.drawFrame(texture, height, width, OpenGLUtil.IDENTITY_MATRIX, renderer.transformMatrix);
                } else {
                    processTexture = renderer.cameraFilter.drawFrame(texture, width, height, OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.IDENTITY_MATRIX);
                    // After the swap, height holds the original width, so the readback and scorer
                    // calls below always receive the dimensions in the same order as they were
                    // drawn.
                    int width2 = width;
                    int height2 = height;
                    height = width2;
                    width = height2;
                }

                // The first size passed here serves as the row length: the stride handed to the
                // scorer is that value times 4 bytes per RGBA pixel, e.g. 720 * 4 = 2880.
                ByteBuffer byteBuffer = renderer.readTexturePixels(processTexture, height, width);

                long startTimeMs = System.currentTimeMillis();

                //进行人体检测
                renderer.actionScore.nativeStartActionScoreCount(byteBuffer, OVImageFormat.OV_IMG_FMT_RGBA.formatType,
                        OVDataType.OV_UINT8.intType, height, width, height * 4, 0, viewpointerMode, trackInfo,actionScore);

                // The wall-clock duration of the native call is stored on the renderer as the
                // detection cost.
                long runTimeMs = System.currentTimeMillis() - startTimeMs;
                renderer.detectCostTime = runTimeMs;
                // Landmarks are drawn onto the processing texture for each non-null tracked
                // object; when there are no objects nothing is drawn.
                if (trackInfo.getObjects() != null) {
                    for (int index = 0; index < trackInfo.getObjects().length; index++) {
                        OVBodyTrackInfo.TrackObject object = trackInfo.getObjects()[index];
                        if (object != null) {
                            renderer.drawLandmarks(null, object, processTexture, height, width);
                        }
                    }
                }

                // Landscape output is rotated back and flipped vertically, undoing the rotation
                // applied before detection; vertical output uses the texture transform supplied by
                // the video renderer.
                if (!renderer.isVertical) {
                    Matrix.setIdentityM(renderer.transformMatrix, 0);
                    OpenGLUtil.rotate(renderer.transformMatrix, 90);
                    OpenGLUtil.flip(renderer.transformMatrix, false, true);
                    resultTexture = renderer.normalFilter.drawFrame(processTexture, width, height, renderer.transformMatrix, mvpMatrix);
                } else {
                    resultTexture = renderer.normalFilter.drawFrame(processTexture, height, width, stMatrix, mvpMatrix);
                }
            }
        }

        Log.d(TAG, "onDrawFrame: 视频的帧率" + fps);
        long renderSportAnalyzerTimestamp = this.renderer.detectCostTime;
        // A VideoSportScoreTask is queued on the executor for every frame, including frames drawn
        // before scoring is ready.
        ThreadExecutor.execute(new VideoSportScoreTask(this));
        // A failed or skipped draw yields a non-positive texture id, so the raw video texture is
        // shown instead.
        if (resultTexture <= 0) {
            resultTexture = texture;
        }
        return resultTexture;
    }

    @Override
    public void onRendererStop() {
        // Deletes the renderer's first tracking framebuffer name on the GL thread, then clears the
        // array so a second stop finds null and skips deletion.
        SportActionScoreRenderer renderer = this.renderer;
        int[] frameBuffers = renderer.trackFramebuffers;
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            renderer.trackFramebuffers = null;
        }
    }

    /**
     * Toggles playback, using the button text as its state: "点击开始" means stopped or paused, and
     * any other text means playing.
     */
    public static class PlayClickListener implements View.OnClickListener {
        public final VideoSportActionScoreFragment fragment;

        public PlayClickListener(VideoSportActionScoreFragment videoSportActionScoreFragment) {
            this.fragment = videoSportActionScoreFragment;
        }

        public void onClick(View view) {
            if ("点击开始".equals(this.fragment.playButton.getText().toString())) {
                VideoSportActionScoreFragment videoSportActionScoreFragment = this.fragment;
                // On the first start the countdown handler sets the button text and starts the
                // local video. Later starts update the text here straight away.
                if (videoSportActionScoreFragment.firstPlay) {
                    videoSportActionScoreFragment.timer = new Timer();
                    this.fragment.timer.schedule(new CountdownTimerTask(videoSportActionScoreFragment), 0, 1000);
                } else {
                    videoSportActionScoreFragment.playButton.setText("暂停");
                }
                this.fragment.videoView.start();
                VideoSportActionScoreFragment videoSportActionScoreFragment2 = this.fragment;
                // When the reference video has finished, the scorer is reset and the local video
                // restarted from its path, so scoring begins again from zero rather than resuming.
                if (videoSportActionScoreFragment2.finished) {
                    SportActionScoreRenderer sportActionScoreRenderer = videoSportActionScoreFragment2.renderer;
                    if (sportActionScoreRenderer != null) {
                        int status = sportActionScoreRenderer.resetActionScore();
                        String tag = VideoSportActionScoreFragment.TAG;
                        Log.d(VideoSportActionScoreFragment.TAG, "onClick: 当前调用状态" + status);
                    }
                    this.fragment.videoRenderer.replay(this.fragment.localVideoPath);
                    return;
                }
                videoSportActionScoreFragment2.videoRenderer.resume();
                return;
            }
            // Any other button text means playback is running: the local video is paused and the
            // button goes back to its start label.
            this.fragment.videoRenderer.pause();
            this.fragment.playButton.setText("点击开始");
        }
    }

    /**
     * Completion of the reference video marks the session finished and resets the button, so the
     * next click goes through the reset-and-replay branch.
     */
    public static class ReferenceCompletionListener implements MediaPlayer.OnCompletionListener {
        public final VideoSportActionScoreFragment fragment;

        public ReferenceCompletionListener(VideoSportActionScoreFragment videoSportActionScoreFragment) {
            this.fragment = videoSportActionScoreFragment;
        }

        @Override // android.media.MediaPlayer.OnCompletionListener
        public void onCompletion(MediaPlayer mediaPlayer) {
            this.fragment.finished = true;
            this.fragment.playButton.setText("点击开始");
        }
    }

    public static class MediaEventListener implements LocalVideoGLRenderer.OnMediaEventListener {
        public final VideoSportActionScoreFragment fragment;

        public MediaEventListener(VideoSportActionScoreFragment videoSportActionScoreFragment) {
            this.fragment = videoSportActionScoreFragment;
        }

        /**
         * Reads the decoder's frame rate once the player is prepared. It falls back to 0 when no
         * player exists, and that value then goes both to the scorer settings and to the per-frame
         * native call.
         */
        @Override
        public void onPrepared() {
            VideoSportActionScoreFragment videoSportActionScoreFragment = this.fragment;
            LocalVideoGLRenderer videoRenderer = videoSportActionScoreFragment.videoRenderer;
            int decodeFps;
            if (videoRenderer.player != null) {
                decodeFps = videoRenderer.frameRate;
            } else {
                decodeFps = 0;
            }
            videoSportActionScoreFragment.fps = decodeFps;
            this.fragment.actionScore.setFps(decodeFps);
            Log.d(VideoSportActionScoreFragment.TAG, "initView: 当前视频的帧率" + this.fragment.fps);
        }

        @Override
        public void onCompletion() {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message and leaves all view
     * changes to countdownHandler.
     */
    public static class CountdownTimerTask extends TimerTask {
        public final VideoSportActionScoreFragment fragment;

        public CountdownTimerTask(VideoSportActionScoreFragment fragment) {
            this.fragment = fragment;
        }

        public void run() {
            this.fragment.countdownHandler.sendEmptyMessage(1);
        }
    }

    public static class BackKeyListener implements View.OnKeyListener {
        public final VideoSportActionScoreFragment fragment;

        public BackKeyListener(VideoSportActionScoreFragment videoSportActionScoreFragment) {
            this.fragment = videoSportActionScoreFragment;
        }

        /**
         * Only handles the back key when released, so a single press closes the screen once. It dismisses the performance popup before leaving.
         */
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Returning false leaves key-down events and every other key to default handling.
            if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            this.fragment.popupWindow.dismiss();
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
    }
}
