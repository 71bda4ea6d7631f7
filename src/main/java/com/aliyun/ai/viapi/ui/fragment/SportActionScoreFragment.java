/*
 * Camera fragment that plays a teacher video and, after a five-second countdown, scores the user's
 * movement on each camera frame. When arguments are present, onCreate builds the scoring renderer
 * and starts model initialization in the background; setupViews wires the camera renderer and
 * starts the teacher video. The play button starts a Timer whose task posts a message each second
 * to countdownHandler, and at zero that handler turns scoring on. On the render side, processFrame
 * rotates the camera texture, reads its pixels, runs native scoring, draws landmarks, rotates the
 * result back and passes it to handleResult. The renderer callbacks and the countdown share
 * renderer3's lock, its scoreEnabled flag, countdownFinished and fps, which onTimeUpdate supplies.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import app.render.init.SportScoreInitAction;
import app.ui.action.ScoreSummaryRunnable;

import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.IRendererTimeListener;
import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;
import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.renderer.track.SportActionScoreRenderer;
import com.aliyun.ai.viapi.result.OVBodyActionScore;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.FileUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import meta.uemapp.aisport.R;
import java.util.TimerTask;

public class SportActionScoreFragment extends BaseFragment implements IRendererListener, SensorEventListener, View.OnClickListener, LocalVideoGLRenderer.OnRendererStatusListener, IRendererTimeListener {
    public static final String TAG = SportActionScoreFragment.class.getSimpleName();
    private final AtomicBoolean isCountdown = new AtomicBoolean(false);
    public SportActionScoreRenderer renderer3;
    public OVBodyActionScore actionScore;
    /**
     * Holds the latest rate from onTimeUpdate, truncated to an int; processFrame passes it to the
     * native scoring call.
     */
    public int fps = 0;
    public VideoView videoView;
    public Button playButton;
    /**
     * Stays true until the countdown reaches zero; PlayClickListener uses it to choose between
     * starting a countdown and simply resuming.
     */
    public boolean readyToStart = true;
    public LinkedHashMap resultMap = new LinkedHashMap<>();
    public Timer countdownTimer;
    /**
     * Once the handler sets this, processFrame submits a score summary on every later frame;
     * nothing shown clears it again.
     */
    public boolean countdownFinished = false;
    public String videoPath;
    public boolean hasArguments = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the Timer's messages are handled there and the views can be updated there.
     */
    public Handler countdownHandler = new Handler() {
        // The count lives in the handler and is only decremented. With the timer firing at 0 ms
        // and then every 1000 ms, the views show 5, 4, 3, 2, 1, 0, and the sixth tick, about five
        // seconds in, runs the zero branch.
        int count = 5;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    detectResultCountView.setText(String.valueOf(count));
                    // At zero the timer is cancelled so no more ticks arrive, the video is shown,
                    // any earlier score is reset and scoring is switched on.
                    if (count == 0) {
                        countdownTimer.cancel();
                        videoView.setVisibility(View.VISIBLE);
                        detectResultCountView.setVisibility(View.GONE);
                        // Setting the pause label makes the next click take PlayClickListener's
                        // pause branch.
                        playButton.setText("暂停");
                        renderer3.scoreEnabled = true;
                        renderer3.resetActionScore();
                        readyToStart = false;
                        countdownFinished = true;
                    }
                    count--;
                    break;
                default:
                    break;
            }
        }
    };
    public String modelPath;
    public String datsPath;


    @Override
    public void setupViews(View rootView) {

        // The hasArguments value set in onCreate is passed to the camera renderer.
        renderer = new Camera1Renderer(getActivity(), glSurfaceView, this, hasArguments);
        // Registering here routes the renderer's timing updates to onTimeUpdate, which feeds fps.
        renderer.timeListener = this;
        renderer.isSupportNightMode = true;
        // processFrame compares renderMode with 1 to choose the rotation and flip applied around
        // detection.
        renderMode = renderer.getCameraFacing();
        glSurfaceView.setViewRenderer(renderer);

        detectResultCountView.setVisibility(View.VISIBLE);

        videoView = rootView.findViewById(R.id.video_view);
        playButton = rootView.findViewById(R.id.bt_video_play);

        performancePopup = new PerformanceDisplayPopupWindow(getActivity());
        performancePopup.showAsDropDown(backIcon);

        // 老师动作视频放在 filesDir/videos/sport_score/teacher.mp4 路径下
        // 将 videos/sport_score 拷贝到 filesDir 下
        FileUtil.copyAssetFolder(getContext(), getContext().getFilesDir().toString(), "videos/sport_score");

        // 初始化老师的动作视频
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getFilesDir());
        sb.append(File.separator);
        sb.append("videos");
        sb.append(File.separator);
        sb.append("sport_score");
        videoPath = sb.append(File.separator).append("teacher.mp4").toString();

        // The path built above always contains the folder names, so it is never empty and this
        // check passes as the code stands.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
            // Seeking to 0 before start makes playback begin at the start of the teacher clip.
            videoView.seekTo(0);
            videoView.requestFocus();
            videoView.start();
        }

        playButton.setOnClickListener(new PlayClickListener(this));

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer readings above 3 on the x or y axis are considered. The direction is
        // the sign of the stronger axis: for example, x = -5 and y = 2 gives -1.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                int direction = Math.abs(x) > Math.abs(y) ? (x > 0 ? 1 : x == 0 ? 0 : -1)
                        : (y > 0 ? 1 : y == 0 ? 0 : -1);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_action_score;
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoring objects exist only when arguments are given; without them renderer3 and
        // actionScore stay null, and the renderer callbacks that use them would fail.
        if (getArguments() != null) {
            modelPath = getArguments().getString("key_model_path");
            datsPath = getArguments().getString("key_dats_path");
            hasArguments = true;
            renderer3 = new SportActionScoreRenderer(getContext());
            actionScore = new OVBodyActionScore();
            // 在后台初始化动作评分模型
            CompletableEmpty.INSTANCE.subscribeOn(Schedulers.single()).subscribe(
                    new SportScoreInitAction(renderer3, modelPath, datsPath, hasArguments),
                    new SportActionScoreRenderer.InitErrorConsumer(renderer3));
        }
        // Without arguments the screen is forced to landscape, and onDestroy restores portrait
        // under the same condition.
        if (!hasArguments) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewSizeChanged(int width, int height) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, final int width, final int height) {

    }

    @Override
    public int onDrawTextureFrame(int width, int height, int bindTextureId, float[] vertexMatrix, float[] textureMatrix,
                              float[] textureOverTureMatrix, int textureRotate) {
        return 0;
    }

    @Override
    public void onDestroy() {
        if (!hasArguments) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroy();

        // renderer3 is null when the fragment was created without arguments.
        if (renderer3 != null) {
            renderer3.destroyActionScore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the camera renderer so its lifecycle follows the
        // fragment's.
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }

    @Override
    public void onRendererStop() {
        // Deleting the tracking framebuffer needs the renderer's GL context to be current.
        // Clearing the field afterwards makes a repeated stop skip the delete.
        int[] frameBuffers = renderer3.trackFramebuffers;
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            renderer3.trackFramebuffers = null;
        }
    }

    @Override
    public void onRendererStart() {
        // The scoring renderer's GL objects are created here, when the renderer's GL context
        // starts.
        renderer3.initGl();
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onTimeUpdate(double v) {
        // The rate is truncated, so 29.7 becomes 29.
        fps = (int) v;
    }

    @Override
    public int processFrame(byte[] data, int camera, int width, int height, float[] textureMatrix,
                            float[] vertexMatrix, long timeStamp) {

        // The latest frame and its size are kept in fields for later use.
        frameWidth = width;
        frameHeight = height;
        frameData = data;
        int textureId;

        // Without scoring objects the camera texture is passed straight through.
        if (renderer3 == null || actionScore == null) {
            handleResult(camera, true, vertexMatrix, width, height);
            return camera;
        }

        // Clearing the result first keeps the previous frame's score from being reported again.
        actionScore.clear();
        // Until model setup sets handleReady, textureId is -1. handleResult then receives -1 with
        // a false camera flag, and the method's return value falls back to the camera texture.
        if (!renderer3.handleReady.get()) {
            textureId = -1;
        } else if (renderer3.scoreEnabled) {
            // The whole rotate, detect and draw sequence holds renderer3's lock, so the shared
            // transformMatrix and filters are not used at the same time by other code that takes
            // the same lock.
            synchronized (renderer3.lock) {
                OVBodyTrackInfo trackInfo = new OVBodyTrackInfo();
                // 先把输入纹理旋转到检测所需的方向
                int inputRotation;
                if (renderMode == 1) {
                    Matrix.setIdentityM(renderer3.transformMatrix, 0);
                    OpenGLUtil.rotate(renderer3.transformMatrix, -270);
                    OpenGLUtil.flip(renderer3.transformMatrix, true, false);
                    inputRotation = 270;
                } else {
                    Matrix.setIdentityM(renderer3.transformMatrix, 0);
                    OpenGLUtil.rotate(renderer3.transformMatrix, 90);
                    inputRotation = 90;
                }
                int rotatedWidth;
                int rotatedHeight;
                // A 90- or 270-degree turn swaps the dimensions: for example, a 1280x720 frame
                // becomes 720x1280 for detection.
                if (inputRotation % 180 == 90) {
                    rotatedWidth = height;
                    rotatedHeight = width;
                } else {
                    rotatedWidth = width;
                    rotatedHeight = height;
                }
                int rotatedTexture = renderer3.cameraFilter.drawFrame(camera, rotatedWidth, rotatedHeight,
                        OpenGLUtil.IDENTITY_MATRIX, renderer3.transformMatrix);
                // The pixels are read as RGBA, so the row stride passed below is width * 4: for
                // example, 720 * 4 = 2880 bytes.
                ByteBuffer buffer = renderer3.readTexturePixels(rotatedTexture, rotatedWidth, rotatedHeight);
                // detectCostTime measures only the native scoring call.
                long startTime = System.currentTimeMillis();
                renderer3.actionScore.nativeStartActionScoreCount(buffer, OVImageFormat.OV_IMG_FMT_RGBA.formatType,
                        OVDataType.OV_UINT8.intType, rotatedWidth, rotatedHeight, rotatedWidth * 4, 0, fps,
                        trackInfo, actionScore);
                renderer3.detectCostTime = System.currentTimeMillis() - startTime;
                renderer3.frameCount++;
                // Each non-null tracked object has its landmarks drawn onto the rotated texture.
                if (trackInfo.getObjects() != null) {
                    for (int index = 0; index < trackInfo.getObjects().length; index++) {
                        OVBodyTrackInfo.TrackObject trackObject = trackInfo.getObjects()[index];
                        if (trackObject != null) {
                            renderer3.drawLandmarks(null, trackObject, rotatedTexture, rotatedWidth, rotatedHeight);
                        }
                    }
                }
                // 再把结果纹理旋转回显示方向
                int outputRotation;
                if (renderMode == 1) {
                    Matrix.setIdentityM(renderer3.transformMatrix, 0);
                    // isVertical decides only whether a horizontal flip is added; outputRotation
                    // is 90 in both branches.
                    if (renderer3.isVertical) {
                        outputRotation = 90;
                        OpenGLUtil.rotate(renderer3.transformMatrix, 90);
                        OpenGLUtil.flip(renderer3.transformMatrix, true, false);
                    } else {
                        outputRotation = 90;
                        OpenGLUtil.rotate(renderer3.transformMatrix, -90);
                    }
                } else {
                    Matrix.setIdentityM(renderer3.transformMatrix, 0);
                    OpenGLUtil.rotate(renderer3.transformMatrix, 270);
                    outputRotation = 270;
                }
                // Both output rotations are quarter turns, so the size swaps back: 720x1280
                // returns to 1280x720, matching the incoming frame.
                if (outputRotation % 180 == 90) {
                    int temp = rotatedHeight;
                    rotatedHeight = rotatedWidth;
                    rotatedWidth = temp;
                }
                textureId = renderer3.normalFilter.drawFrame(rotatedTexture, rotatedWidth, rotatedHeight,
                        OpenGLUtil.IDENTITY_MATRIX, renderer3.transformMatrix);
            }
        } else {
            // Before the countdown enables scoring, the raw camera texture is shown.
            textureId = camera;
        }

        Log.d(TAG, "onFpsChange: 当前的帧率为" + fps);

        // ThreadExecutor runs the summary off the render thread, and it is submitted on every
        // frame once the countdown has finished.
        if (countdownFinished) {
            ThreadExecutor.execute(new ScoreSummaryRunnable(this));
        }

        // The second argument is true only when the camera texture passes through unchanged.
        handleResult(textureId, textureId == camera, vertexMatrix, width, height);

        // Ids of 0 or -1 become the camera texture, so the caller always gets a usable id.
        // handleResult has already received the unreplaced value.
        if (textureId <= 0) {
            textureId = camera;
        }

        return textureId;
    }

    /**
     * The listener is a static nested class holding an explicit fragment reference, and it reads
     * and writes the fragment's public fields.
     */
    public static class PlayClickListener implements View.OnClickListener {
        public final SportActionScoreFragment fragment;

        public PlayClickListener(SportActionScoreFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(View view) {
            // A start label means the video is paused or not yet started; any other label means
            // the click pauses.
            if ("点击开始".equals(this.fragment.playButton.getText().toString())) {
                // After the first countdown readyToStart is false, so later resumes restore the
                // pause label without counting down again.
                if (!this.fragment.readyToStart) {
                    this.fragment.playButton.setText("暂停");
                } else {
                    // A new Timer is made for each countdown. A delay of 0 and a period of 1000 ms
                    // put the first tick at once.
                    this.fragment.countdownTimer = new Timer();
                    this.fragment.countdownTimer.schedule(new CountdownTimerTask(this.fragment), 0, 1000);
                }
                // The teacher video starts on the click itself, while scoring waits for the
                // countdown.
                this.fragment.videoView.start();
                return;
            }
            // Pausing resets the label to the start label, so the next click resumes.
            this.fragment.videoView.pause();
            this.fragment.playButton.setText("点击开始");
        }
    }

    /**
     * The task runs on the Timer's background thread, so it only posts a message and lets
     * countdownHandler update the views.
     */
    public static class CountdownTimerTask extends TimerTask {
        public final SportActionScoreFragment fragment;

        public CountdownTimerTask(SportActionScoreFragment fragment) {
            this.fragment = fragment;
        }

        public void run() {
            // Message code 1 is the only case countdownHandler acts on.
            this.fragment.countdownHandler.sendEmptyMessage(1);
        }
    }
}
