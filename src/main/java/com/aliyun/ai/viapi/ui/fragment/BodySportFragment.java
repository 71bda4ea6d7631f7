/*
 * Runs the camera-based sport counting screen on top of BaseFragment. onCreate reads paths and
 * flags from the arguments and initialises a BodySportRenderer; setupViews attaches a
 * Camera1Renderer, which calls processFrame with each camera frame. processFrame stores the frame
 * for picture capture, runs bodySportRenderer.process into the reused countResult, tracks the
 * highest total, passes UI work to SportFrameUpdateRunnable on ThreadExecutor, and lets
 * handleResult save any pending picture. When key_is_time_counter is set, a start button launches
 * a one-second Timer whose PlankTimerTask posts SportTimerRunnable; onDestroy stops it and
 * releases the renderer.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.action.SportFrameUpdateRunnable;
import app.ui.action.SportTimerRunnable;

import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;
import com.aliyun.ai.viapi.renderer.track.BodySportRenderer;
import com.aliyun.ai.viapi.result.OVCountResult;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportFeedbackBean;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import meta.uemapp.aisport.R;

/**
 * 身体运动
 *
 */
public class BodySportFragment extends BaseFragment implements IRendererListener, SensorEventListener, View.OnClickListener {

    //身体运动计数渲染器
    public BodySportRenderer bodySportRenderer;

    public String datsPath;
    public String modelPath;
    public boolean isVerticalDetect;
    public OVCountResult countResult;

    public Button startButton;

    public TextView tipsText;

    public Timer timer;

    public TimerTask timerTask;

    public boolean isTimeCounter;

    /**
     * The highest countResult total seen so far; it is updated on every frame.
     */
    public int maxTotalNum;

    public static final int STATE_IDLE = 0;

    /**
     * 0 means idle, 1 is set by startTimer and 2 by stopTimer; the start button acts only in state
     * 0, so the timer runs at most once per fragment.
     */
    public int timerState = STATE_IDLE;


    @Override
    public void onRendererStart() {
        bodySportRenderer.start();
    }

    @Override
    public void onRendererStop() {
        bodySportRenderer.stop();
    }

    AtomicBoolean hasStart = new AtomicBoolean(false);
    public String cpuUsage;
    public long lastRendererTime;
    public long processedFrames;
    public long totalInferenceMillis;

    public BodySportFeedbackBean feedbackBean;

    public LinkedHashMap valueMap = new LinkedHashMap<String, Number>();

    // 处理结果不大于0时返回原输入
    @Override
    public int processFrame(byte[] data, int inputType, int cameraWidth, int cameraHeight, float[] textureTransform, float[] vertexTransform, long cameraOrientation) {
        // The frame is stored before processing so that a mode-2 capture in handleResult saves
        // this same frame.
        this.frameWidth = cameraWidth;
        this.frameHeight = cameraHeight;
        this.frameData = data;
        // countResult is reused for every frame and cleared so that counts from the previous frame
        // do not carry over.
        countResult.clear();
        // renderMode holds the camera facing set in setupViews. countResult is created only when
        // arguments exist, so this call needs them.
        int outWidth = bodySportRenderer.process(inputType, data, cameraWidth, cameraHeight, renderMode, countResult);
        // Keeps a running maximum. Example: totals 3, 5, 4 leave maxTotalNum at 5.
        if (countResult.getTotalNum() >= maxTotalNum) {
            maxTotalNum = countResult.getTotalNum();
        }
        lastRendererTime = bodySportRenderer.renderTime;
        // A new runnable is handed to ThreadExecutor on every frame, keeping display updates off
        // the render callback.
        ThreadExecutor.execute(new SportFrameUpdateRunnable(this));
        handleResult(outWidth, outWidth == inputType, vertexTransform, cameraWidth, cameraHeight);
        return outWidth <= 0 ? inputType : outWidth;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bodySportRenderer and countResult stay null and isVerticalDetect
        // stays false.
        if (getArguments() != null) {
            this.feedbackBean = (BodySportFeedbackBean) this.getArguments().getSerializable("key_sport_feedback_bean");
            this.modelPath = getArguments().getString("key_model_path", null);
            this.datsPath = getArguments().getString("key_dats_path", null);
            this.isVerticalDetect = getArguments().getBoolean("key_is_vertical_detect");
            this.isTimeCounter = getArguments().getBoolean("key_is_time_counter");

            this.bodySportRenderer = new BodySportRenderer(getContext());
            this.countResult = new OVCountResult();
            bodySportRenderer.init(this.modelPath, this.datsPath, isVerticalDetect);
        }
        if (!isVerticalDetect) {
            // Landscape is requested before the view is created when detection is not vertical;
            // onDestroy restores portrait.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onDestroy() {
        if (!isVerticalDetect) {
            // Portrait is restored before BaseFragment's onDestroy unregisters the sensor and
            // stops monitoring.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroy();
        if (isTimeCounter) {
            stopTimer();
        }
        if (bodySportRenderer != null) {
            bodySportRenderer.release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // renderer is assigned in setupViews, so pause and resume rely on the view having been
        // created.
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float xAxisValue = event.values[0];
        float yAxisValue = event.values[1];

        float absX = Math.abs(xAxisValue);
        float absY = Math.abs(yAxisValue);

        // 任一轴分量超过阈值时才判断方向
        if (absX > 3 || absY > 3) {
            if (absX > absY) {
                // 2. 横向放置
                if (xAxisValue > 0) {
                    // 左倾
                } else {
                    // 右倾
                }
            } else {
                // 1. 纵向放置（正放或倒放）
                if (yAxisValue > 0) {
                    // 正放
                } else {
                    // 倒放
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_body_sport_detect;
    }

    @Override
    public void setupViews(View view) {
        // isVerticalDetect is passed to the camera renderer, which calls this fragment back
        // through IRendererListener.
        renderer = new Camera1Renderer(getActivity(), glSurfaceView, this, isVerticalDetect);
        renderer.frameCallbackEnabled = true;
        // renderMode now holds the camera facing rather than a GL render mode; processFrame passes
        // it to bodySportRenderer.process.
        renderMode = renderer.getCameraFacing();
        glSurfaceView.setViewRenderer(renderer);
        detectResultCountView.setVisibility(View.VISIBLE);
        tipsText = view.findViewById(R.id.tv_tips);
        startButton = view.findViewById(R.id.btn_start_timer);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BodySportFragment.this.timerState == BodySportFragment.this.STATE_IDLE) {
                    startTimer();
                }
            }
        });

        startButton.setVisibility(this.isTimeCounter ? View.VISIBLE : View.GONE);
        performancePopup = new PerformanceDisplayPopupWindow(getActivity());
        // The performance popup is shown at once, anchored below the back icon; the debug icon in
        // BaseFragment.onClick toggles it afterwards.
        performancePopup.showAsDropDown(backIcon);

    }

    public final void startTimer() {
        // The timer and task are reused if they exist. A TimerTask can be scheduled only once, so
        // a second call before stopTimer throws IllegalStateException; the idle check on the start
        // button prevents that.
        if(timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new PlankTimerTask(this);
        }
        // A delay of 0 makes the first tick run immediately, followed by one tick per second.
        timer.schedule(timerTask, 0, 1000);
        timerState = 1;
    }

    public final void stopTimer() {
        if (timer != null) {
            // Both references are nulled after cancelling, since a cancelled Timer cannot schedule
            // again.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // State 2 keeps the start button from starting the timer again.
        timerState = 2;
    }

    @Override
    public void onViewSizeChanged(int newWidth, int newHeight) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The plank timer's tick: once a second the elapsed time is shown on the main thread.
     */
    public static class PlankTimerTask extends TimerTask {
        public final BodySportFragment fragment;
        /** Seconds shown so far; the first tick shows 00:00:00. */
        public int seconds = 0;

        public PlankTimerTask(BodySportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Each tick hands a new SportTimerRunnable to ThreadExecutor, so the Timer thread
            // itself does no view work.
            ThreadExecutor.execute(new SportTimerRunnable(this));
        }
    }
}
