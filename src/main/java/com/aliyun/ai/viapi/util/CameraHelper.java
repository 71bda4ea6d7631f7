/*
 * Runs a legacy android.hardware.Camera preview that writes NV21 frames into reused callback
 * buffers and hands copies to a Camera1Renderer. initCameraId finds the front and back camera ids.
 * openCamera opens one and sets size, FPS range, focus mode and NV21 format through the static
 * helpers, and startPreview attaches the SurfaceTexture and queues buffers. Each frame then
 * arrives in onPreviewFrame, which copies it to the renderer on request and returns the buffer to
 * the camera. initCameraId must run before openCamera, which otherwise sees -1 ids and only logs
 * an error.
 */
package com.aliyun.ai.viapi.util;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;

import java.io.IOException;
import java.util.List;

public final class CameraHelper implements Camera.PreviewCallback {
    private static final String TAG = "CameraHelper";

    public static int rotation90 = 90;
    public static int rotation270 = 270;

    /**
     * Camera1 ranges are in thousandths of a frame per second; starting from the first listed
     * range, it keeps the widest range whose minimum lies within 7000 to 15000. Example:
     * [15000,15000], [7000,30000], [30000,30000] gives [7000,30000]. If no qualifying range is
     * wider, the first listed range is kept even when its minimum lies outside that window; an
     * empty list throws on get(0).
     */
    public static void setBestPreviewFpsRange(Camera.Parameters params) {
        List<int[]> list = params.getSupportedPreviewFpsRange();
        int[] previewRange = list.get(0);
        for (int[] frameRanges : list) {
            int min = frameRanges[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            if (min >= 7000 && min <= 15000) {
                int maxVal = frameRanges[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - frameRanges[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                int preMax = previewRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - previewRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                if (maxVal > preMax) {
                    previewRange = frameRanges;
                }
            }
        }
        Log.i(TAG, "setPreviewFpsRange: [" + previewRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] + ", " + previewRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] + "]");
        params.setPreviewFpsRange(previewRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], previewRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
    }

    /**
     * Returns the size actually set, as {width, height}: an exact match if supported, else the
     * preferred video preview size, else the current size left unchanged. Callers use the result
     * rather than assuming the requested size.
     */
    public static int[] choosePreviewSize(Camera.Parameters params, int previewWidth, int previewHeight) {
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        for (final Camera.Size option : supportedPreviewSizes) {
            if (option.width == previewWidth && option.height == previewHeight) {
                // 找到一个宽高一样的分辨率
                params.setPreviewSize(previewWidth, previewHeight);
                return new int[]{previewWidth, previewHeight};
            }
        }
        Log.e(TAG, "can not find a preview size that matches the provided width and height "
                + "width = " + previewWidth + "height = " + previewHeight);
        // 没有找到一样的分辨率，使用手机优选分辨率
        Camera.Size preferredPreviewSizeForVideo = params.getPreferredPreviewSizeForVideo();
        if (preferredPreviewSizeForVideo != null) {
            params.setPreviewSize(preferredPreviewSizeForVideo.width, preferredPreviewSizeForVideo.height);
            return new int[]{preferredPreviewSizeForVideo.width, preferredPreviewSizeForVideo.height};
        }
        Camera.Size currentPreviewSize = params.getPreviewSize();
        return new int[]{currentPreviewSize.width, currentPreviewSize.height};
    }

    /**
     * Tries modes in the order continuous video, continuous picture, auto, fixed; if none is
     * supported the current mode is left as is.
     */
    public static void chooseFocusMode(Camera.Parameters params) {
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        }
        Log.i(TAG, "setFocusModes: " + params.getFocusMode());
    }

    public Camera camera;
    /**
     * Callback buffers sized for one NV21 frame, kept between previews while the size is
     * unchanged.
     */
    public byte[][] previewBuffers;
    public int previewFormat;
    public OnCameraPreviewFrameListener frameListener;

    public int previewWidth;
    public int previewHeight;
    public int bufferIndex;

    public int frameCount;


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        if (frameListener != null) {
            // hand the frame to the renderer if it is waiting for one
            Camera1Renderer renderer = (Camera1Renderer) frameListener;
            // Same one-shot handshake as the Camera2 path: compareAndSet takes the request, so
            // each request gets one copy.
            if (renderer.frameRequested.compareAndSet(true, false)) {
                if (renderer.frameData == null || renderer.frameData.length != data.length) {
                    renderer.frameData = new byte[data.length];
                }
                System.arraycopy(data, 0, renderer.frameData, 0, data.length);
                if (!renderer.renderPaused) {
                    renderer.glSurfaceView.requestRender();
                }
            }
        }

        // The buffer must go back to the camera; with setPreviewCallbackWithBuffer, frames are
        // dropped once no queued buffer is left.
        this.camera.addCallbackBuffer(data);

    }

    public int frontCameraId = -1;
    public int backCameraId = -1;
    public int cameraOrientation;

    /**
     * Each camera of a facing overwrites the previous one, so with several the highest index wins;
     * a facing with no camera stays -1.
     */
    public void initCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }
    }

    public void setFrameListener(OnCameraPreviewFrameListener listener) {
        this.frameListener = listener;
    }

    /**
     * Opens the front (facing 1) or back (0) camera with the preview size nearest to width x height
     * in NV21; a camera that is already open is released first.
     */
    public void openCamera(int facing, Activity activity, int width, int height) {
        releaseCamera();
        int cameraId = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? frontCameraId : backCameraId;
        if (cameraId < 0) {
            Log.e(TAG, "no camera for facing " + facing);
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            cameraOrientation = info.orientation;
            Camera.Parameters params = camera.getParameters();
            // The chosen size may differ from width x height, so previewWidth and previewHeight
            // take the returned value, which startPreview uses to size its buffers.
            int[] size = choosePreviewSize(params, width, height);
            previewWidth = size[0];
            previewHeight = size[1];
            setBestPreviewFpsRange(params);
            chooseFocusMode(params);
            params.setPreviewFormat(ImageFormat.NV21);
            previewFormat = ImageFormat.NV21;
            // All parameters are applied in one setParameters call; a rejected set throws
            // RuntimeException and the camera is released, so startPreview later returns early.
            camera.setParameters(params);
        } catch (RuntimeException e) {
            Log.e(TAG, "openCamera: " + e);
            releaseCamera();
        }
    }

    public int[] getResolution() {
        return new int[]{previewWidth, previewHeight};
    }

    public int getOrientation() {
        return cameraOrientation;
    }

    /**
     * Starts the preview into the texture; frames come back through onPreviewFrame in three
     * reused NV21 buffers.
     */
    public void startPreview(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            // NV21 uses 12 bits per pixel, so 1280x720 needs 1280 * 720 * 12 / 8 = 1382400 bytes.
            int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            if (previewBuffers == null || previewBuffers[0].length != bufferSize) {
                previewBuffers = new byte[3][bufferSize];
            }
            // Buffers are queued before the callback is set and preview starts, so the first
            // frames have somewhere to go.
            for (byte[] buffer : previewBuffers) {
                camera.addCallbackBuffer(buffer);
            }
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview: " + e);
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame arrives during release; nulling
            // camera makes repeated calls do nothing.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public interface OnCameraPreviewFrameListener {

    }
}
