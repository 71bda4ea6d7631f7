package com.aliyun.ai.viapi.util;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.util.Log;

import com.aliyun.ai.viapi.renderer.ISwitchCamera;

/**
 * Camera-open callback that stores the opened device on the helper and starts preview once the
 * device exists.
 */
public class Camera2Helper$2 extends CameraDevice.StateCallback {
    public final int cameraIndex;
    public final Camera2Helper helper;
    public final ISwitchCamera switchCamera;
    public final SurfaceTexture previewTexture;

    public Camera2Helper$2(Camera2Helper helper, ISwitchCamera switchCamera, int cameraIndex, SurfaceTexture previewTexture) {
        this.helper = helper;
        this.switchCamera = switchCamera;
        this.cameraIndex = cameraIndex;
        this.previewTexture = previewTexture;
    }

    @Override
    public void onOpened(CameraDevice cameraDevice) {
        Log.d("Camera2Helper", "onCameraOpened: " + cameraDevice + ", thread:" + Thread.currentThread().getName());
        helper.cameraDevice = cameraDevice;
        if(switchCamera!=null){
            // Notifies the switcher before preview starts, passing the sensor orientation held on
            // the helper.
            switchCamera.onResolutionChanged(cameraIndex, helper.sensorOrientation);
        }

        Log.d("Camera2Helper", "surfaceTexture: " + previewTexture + ", mCameraTexId:" + helper.cameraTexId);
        // Without a texture the device is only stored; preview must be started later.
        if (previewTexture != null) {
            helper.startPreview(previewTexture, helper.cameraTexId);
        }
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        Log.d("Camera2Helper", "onCameraDisconnected: " + cameraDevice);
        // Device is closed and the reference cleared so startPreview returns early until a new
        // device opens.
        cameraDevice.close();

        helper.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        Log.e("Camera2Helper", "onOpenCameraError: " + error);
        cameraDevice.close();

        helper.cameraDevice = null;
    }
}
