/*
 * Provides the shared camera-preview screen that subclasses fill in. onCreateView wraps the
 * subclass layout from getLayoutId inside a common shell, and onViewCreated binds the shared
 * toolbar, GL view and resolution spinner before calling setupViews, where a subclass must assign
 * renderer because onClick and onItemSelected call it without a null check. Picture capture is a
 * two-step handshake: a click sets captureMode and pictureRequested, and the next handleResult
 * call from the subclass frame path consumes the flag and saves either the rendered texture or the
 * last stored raw frame. An accelerometer listener registered in onCreate and removed in onDestroy
 * keeps sensorRotation at 0, 90, 180 or 270.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.base.BaseRenderer;
import com.aliyun.ai.viapi.renderer.segment.VideoRenderer;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import meta.uemapp.aisport.R;

public abstract class BaseFragment extends Fragment implements IRendererListener, View.OnClickListener, AdapterView.OnItemSelectedListener, SensorEventListener {
    public GLImageView glSurfaceView;
    public BaseRenderer renderer;
    /**
     * Starts at GLSurfaceView.RENDERMODE_CONTINUOUSLY; onResolutionChanged overwrites it with its
     * first argument, and subclasses may reassign it in setupViews.
     */
    public int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    /**
     * The last camera frame and its size are not written here; a subclass's processFrame must
     * store them so that handleResult can save the raw frame in captureMode 2.
     */
    public byte[] frameData;
    public int frameWidth;
    public int frameHeight;
    /**
     * 请求拍照时设置为true
     */
    public volatile AtomicBoolean pictureRequested = new AtomicBoolean(false);

    /**
     * Set by the take_seg_out_pic click, cleared after a mode-1 save and again whenever the view
     * is created.
     */
    public volatile AtomicBoolean takeOutPictureFlag = new AtomicBoolean(false);

    public TakePictureUtil pictureUtil;
    public Spinner resolutionSpinner;
    /**
     * Index 1 matches the 1280x720 entry in onItemSelected; the spinner is set to it in
     * onViewCreated.
     */
    public int selectedResolutionIndex = 1;

    public PerformanceDisplayPopupWindow performancePopup;

    public VideoRenderer videoRenderer;

    public View rootView;

    public CheckBox beautySwitch;
    public ImageView backIcon;

    public ImageView blendPictureIcon;

    public TextView selectFilterView;

    public ImageView selectVbIcon;
    public ImageView icon_debug_view;

    public ImageView surfaceImage;

    public TextView detectResultCountView;

    public ImageView pictureSaveIcon;

    public FrameLayout contentFrame;

    public ConstraintLayout contentLayout;

    public LinearLayout toolbar;

    public abstract void setupViews(View view);

    public abstract int getLayoutId();

    public int orientationDegrees;


    /**
     * 1 saves the algorithm result texture, 2 saves the raw camera frame; any other value makes
     * handleResult save nothing.
     */
    public int captureMode;

    public SensorManager sensorManager;

    /**
     * Written only by onSensorChanged; keeps its last value while the device lies flat.
     */
    public int sensorRotation = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // onViewCreated registers this fragment on each toolbar view, so every case corresponds to
        // one of those view ids.
        switch (v.getId()) {
            case R.id.icon_back:
                if (performancePopup != null) {
                    performancePopup.dismiss();
                }
                // The popup is dismissed before popping so it is not left showing after this
                // fragment leaves the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.icon_show_debug:
                if (performancePopup != null) {
                    if (performancePopup.isShowing()) {
                        performancePopup.dismiss();
                    } else {
                        // The popup is anchored below the back icon.
                        performancePopup.showAsDropDown(backIcon);
                    }
                }

                break;
            case R.id.icon_switch_camera:
                renderer.switchCamera();
                break;
            case R.id.take_blend_picture:
                // This capture goes through videoRenderer's own flag, not pictureRequested, so
                // handleResult takes no part; videoRenderer is never assigned in this class and
                // must be set by a subclass before the button is used.
                if (!videoRenderer.pictureUtil.isTakingPicture()) {
                    videoRenderer.takePicture.set(true);
                    // takingPicture is a static flag on TakePictureUtil, so it is shared by every
                    // instance of that class.
                    TakePictureUtil.takingPicture.set(true);
                }
                break;
            case R.id.take_seg_in_pic:
                takePicture(2);
                break;
            case R.id.take_seg_out_pic:
                // The flag is raised before takePicture, so it stays set even when takePicture
                // returns early because a capture is already running.
                takeOutPictureFlag.set(true);
                takePicture(1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        R$style.init(getContext());
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        Sensor accSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Delivers accelerometer events to onSensorChanged at the normal rate; onDestroy
        // unregisters this listener.
        sensorManager.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_NORMAL);
        R$style.startOrientationListener(getActivity());
        // Adds the keep-screen-on flag to the host activity's window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // takePicture and handleResult use this instance, so neither may run before onCreate.
        pictureUtil = new TakePictureUtil();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The common shell is inflated first; the subclass layout is inflated without a parent and
        // appended to fl_content, so it gets its layout params from addView rather than from the
        // container.
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        ViewGroup viewGroup = rootView.findViewById(R.id.fl_content);
        View inflate = getLayoutInflater().inflate(getLayoutId(), null);
        viewGroup.addView(inflate);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the monitoring that onViewCreated starts.
        if (DeviceInfoManager.getInstance() != null) {
            DeviceInfoManager.getInstance().stopMonitoring();
        }
        if (R$style.orientationListener != null) {
            R$style.orientationListener.disable();
        }
        // The shared listener is disabled and then nulled, so a later check against null sees that
        // no listener is active.
        R$style.orientationListener = null;
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner can report its current position again, for example after layout; returning
        // early avoids calling changeResolution2 with the same size. Positions 0, 1 and 2 map to
        // 640x480, 1280x720 and 1920x1080; any other position is stored but changes nothing.
        // Example: choosing position 2 while the index is 1 stores 2 and requests 1920x1080.
        if (this.selectedResolutionIndex == position) {
            return;
        }
        this.selectedResolutionIndex = position;
        if (position == 0) {
            renderer.changeResolution2(640, 480);
        } else if (position == 1) {
            renderer.changeResolution2(1280, 720);
        } else if (position == 2) {
            renderer.changeResolution2(1920, 1080);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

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

        // 任一轴分量超过阈值时才更新方向
        if (absX > 3 || absY > 3) {
            if (absX > absY) {
                // 2. 横向放置
                if (xAxisValue > 0) {
                    // 左倾
                    sensorRotation = 0;
                } else {
                    // 右倾
                    sensorRotation = 180;
                }
            } else {
                // 1. 纵向放置（正放或倒放）
                if (yAxisValue > 0) {
                    // 正放
                    sensorRotation = 90;
                } else {
                    // 倒放
                    sensorRotation = 270;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onRendererStart() {

    }

    @Override
    public void onRendererStop() {
    }

    @Override
    public int processFrame(byte[] data, int inputType, int cameraWidth, int cameraHeight,
                            float[] textureTransform, float[] vertexTransform, long cameraOrientation) {
        return 0;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        glSurfaceView = view.findViewById(R.id.gl_surface_base);
        // The GL client version is set here, before setupViews, where subclasses attach their
        // renderer.
        int version = OpenGLUtil.getSupportGLVersion(getContext());
        glSurfaceView.setEGLContextClientVersion(version);
        beautySwitch = view.findViewById(R.id.cb_beauty_switch);
        blendPictureIcon = view.findViewById(R.id.take_blend_picture);
        selectVbIcon = view.findViewById(R.id.icon_select_vb);
        selectFilterView = view.findViewById(R.id.tv_select_filter);
        surfaceImage = view.findViewById(R.id.iv_surface);
        detectResultCountView = view.findViewById(R.id.tv_detect_result_count);
        pictureSaveIcon = view.findViewById(R.id.iv_picture_save);
        contentFrame = view.findViewById(R.id.fl_content);
        toolbar = view.findViewById(R.id.ll_toolbar);
        blendPictureIcon.setOnClickListener(this);
        selectVbIcon.setOnClickListener(this);
        icon_debug_view = view.findViewById(R.id.icon_show_debug);
        icon_debug_view.setOnClickListener(this);
        contentLayout = view.findViewById(R.id.cl_content);
        View switchCameraIcon = view.findViewById(R.id.icon_switch_camera);
        switchCameraIcon.setOnClickListener(this);
        View cameraInPicIcon = view.findViewById(R.id.take_seg_in_pic);
        cameraInPicIcon.setOnClickListener(this);
        View cameraOutPicIcon = view.findViewById(R.id.take_seg_out_pic);
        cameraOutPicIcon.setOnClickListener(this);
        backIcon = view.findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);
        // Clears any out-picture request left over from an earlier view.
        takeOutPictureFlag.set(false);

        resolutionSpinner = view.findViewById(R.id.sp_select_camera_resolution);
        // onDestroy stops this monitoring.
        DeviceInfoManager.getInstance().startMonitoring(3000);
        // The selection is applied before the listener is attached, so setting it does not call
        // onItemSelected.
        resolutionSpinner.setSelection(selectedResolutionIndex, true);
        resolutionSpinner.setOnItemSelectedListener(this);
        // Runs last so that subclasses see every shared view field already bound.
        setupViews(view);
    }

    @Override
    public void onViewSizeChanged(int newWidth, int newHeight) {
    }

    @Override
    public void onResolutionChanged(int degrees, int resolution) {
        this.orientationDegrees = resolution;
        if (this.renderMode != degrees) {
            this.renderMode = degrees;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void takePicture(int type) {
        // Only one capture may be pending at a time; a request made during a capture is dropped,
        // not queued.
        if (pictureUtil.isTakingPicture()) {
            return;
        }
        // captureMode is written before the atomic flag, so a frame thread that sees the flag also
        // sees the matching mode.
        captureMode = type;
        pictureRequested.set(true);
        TakePictureUtil.takingPicture.set(true);
    }

    public void handleResult(int outWidth, boolean matched, float[] textureTransform, int w, int h) {
        // Called on each processed frame, so most calls return here. The flag is cleared before
        // saving, so one request produces exactly one image.
        if (!pictureRequested.get()) return;
        pictureRequested.set(false);
        // 1：保存算法结果图，2：保存相机原图
        if (captureMode == 1) {
            // Mode 1 saves the rendered output through the static saveTexture call, using the
            // identity matrix for the vertex transform.
            TakePictureUtil.saveTexture("algorithm_result_graph", outWidth, matched, OpenGLUtil.IDENTITY_MATRIX, textureTransform, h, w, null);
            takeOutPictureFlag.set(false);
        } else if (captureMode == 2) {
            // Mode 2 saves the frame that processFrame last stored in frameData.
            pictureUtil.saveImage("original_picture_of_camera", frameData, frameWidth, frameHeight, null);
        }
    }
}
