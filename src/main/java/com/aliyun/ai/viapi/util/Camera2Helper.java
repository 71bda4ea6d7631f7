/*
 * Drives a Camera2 preview that feeds both a SurfaceTexture and an ImageReader, and turns reader
 * images into NV21-ordered byte frames for a renderer. OpenStateCallback stores the opened
 * CameraDevice on the helper, reports the sensor orientation through ISwitchCamera and calls
 * startPreview. startPreview builds one repeating request that targets both surfaces and starts it
 * once the session is configured. Each image then reaches onImageAvailable, which fills the next
 * buffer of the frameBuffers ring through copyImage and copies it out to a BaseRenderer that has
 * raised its frameRequested flag. cameraManager, cameraId, imageReader, frameBuffers,
 * backgroundHandler and the preview size are public fields read without checks, so callers set
 * them before the camera opens.
 */
package com.aliyun.ai.viapi.util;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.aliyun.ai.viapi.renderer.base.BaseRenderer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.aliyun.ai.viapi.renderer.ISwitchCamera;

public final class Camera2Helper implements ImageReader.OnImageAvailableListener {
    private static final String TAG = "Camera2Helper";

    public static int rotation90 = 90;
    public static int rotation270 = 270;

    public Handler backgroundHandler;

    public int sensorOrientation;
    public int previewWidth;
    public int previewHeight;

    public String cameraId;
    public String frontCameraId;
    public OnCamera2FrameListener frameListener;

    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewRequestBuilder;
    public CameraManager cameraManager;
    public ImageReader imageReader;

    /**
     * Last fully converted frame; it points into frameBuffers, so it is overwritten once the ring
     * wraps back around to its slot.
     */
    public byte[] latestFrame;
    /**
     * Buffer being filled by copyImage; it must hold at least width * height * 3 / 2 bytes of the
     * crop, e.g. 460800 for 640x480.
     */
    public byte[] currentBuffer;
    /**
     * Ring of output buffers cycled by frameIndex; with two or more buffers, latestFrame stays
     * intact while the next image is written into a different slot.
     */
    public byte[][] frameBuffers;
    public int frameIndex;

    /**
     * Texture id remembered by startPreview so OpenStateCallback can start preview with it once a
     * device opens; values of 0 or less make startPreview return early.
     */
    public int cameraTexId;
    /**
     * Scratch row for strided chroma copies, allocated once from the Y plane's row stride.
     */
    public byte[] rowBuffer;
    /**
     * Set true in onConfigured and false in onConfigureFailed, both running on the
     * backgroundHandler thread.
     */
    public boolean sessionConfigured;

    public Camera2Helper() {
    }

    /**
     * Keeps choices within maxWidth x maxHeight whose height equals width * h / w in integer math.
     * It returns the smallest-area size at least width x height, else the largest smaller one,
     * else choices[0]. Example with aspect 16:9, request 1280x720, max 1920x1080 and choices
     * 1920x1080, 1280x720, 640x480: 640x480 fails the ratio (640 * 9 / 16 = 360), the other two
     * are big enough, and 1280x720 wins on area. An empty choices array reaches choices[0] and
     * throws ArrayIndexOutOfBoundsException.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Size chooseOptimalSize(final Size[] choices, final int width, final int height, final int maxWidth, final int maxHeight, final Size aspectRatio) {
        // Collect the supported resolutions with the requested aspect ratio, split by whether they are big enough
        final List<Size> bigEnough = new ArrayList<>();
        final List<Size> tooSmall = new ArrayList<>();
        final int w = aspectRatio.getWidth();
        final int h = aspectRatio.getHeight();

        for (final Size option : choices) {
            if (option.getWidth() > maxWidth || option.getHeight() > maxHeight) continue;

            if (option.getHeight() != option.getWidth() * h / w) continue;

            if (option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            } else {
                tooSmall.add(option);
            }
        }

        Comparator<Size> comparator = new Comparator<Size>() {
            @Override
            public int compare(Size lhs, Size rhs) {
                // Areas are multiplied as long so large sizes cannot overflow int before the sign
                // is taken.
                return Long.signum(
                        (long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
            }
        };

        // Pick the smallest of those, assuming we found any
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, comparator);
        } else if (tooSmall.size() > 0) {
            return Collections.max(tooSmall, comparator);
        }

        Log.e("Camera2Helper", "Couldn't find any suitable preview size");
        return choices[0];
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // acquireLatestImage drops older queued images so only the newest is converted;
        // try-with-resources closes the image so the reader can reuse its slot.
        try (Image image = reader.acquireLatestImage()) {
            if (image == null) return;

            // The ring advances before converting, e.g. with 3 buffers the index runs 0, 1, 2, 0.
            currentBuffer = frameBuffers[frameIndex];
            frameIndex = (frameIndex + 1) % frameBuffers.length;
            copyImage(image);
            latestFrame = currentBuffer;
            if (frameListener != null) {
                // hand the frame to the renderer if it is waiting for one
                BaseRenderer renderer = (BaseRenderer) frameListener;
                // compareAndSet clears the request atomically, so one request yields exactly one
                // copy even if images keep arriving.
                if (renderer.frameRequested.compareAndSet(true, false)) {
                    // The renderer's array is reallocated only when the frame size changes, so it
                    // is reused across frames.
                    if (renderer.frameData == null || renderer.frameData.length != currentBuffer.length) {
                        renderer.frameData = new byte[currentBuffer.length];
                    }
                    System.arraycopy(currentBuffer, 0, renderer.frameData, 0, currentBuffer.length);
                    // A paused renderer still receives the data but is not asked to draw.
                    if (!renderer.renderPaused) {
                        renderer.glSurfaceView.requestRender();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Camera2Helper", "onImageAvailable: ", e);
        }
    }

    /**
     * Writes the image's crop into currentBuffer as NV21: width * height Y bytes, then V and U
     * interleaved starting with V. Plane 1 (U) goes to odd offsets from width * height + 1 and
     * plane 2 (V) to even offsets from width * height, both with step 2. For 640x480 the Y block
     * is 307200 bytes and chroma fills offsets 307200 to 460799.
     */
    public final void copyImage(Image image) {
        Rect crop = image.getCropRect();
        int width = crop.width();
        int height = crop.height();

        Image.Plane[] planes = image.getPlanes();
        int pos = 0;
        int step = 1;
        if (rowBuffer == null) {
            rowBuffer = new byte[planes[0].getRowStride()];
        }
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    pos = 0;
                    step = 1;
                    break;
                case 1:
                    pos = width * height + 1;
                    step = 2;
                    break;
                case 2:
                    pos = width * height;
                    step = 2;
                    break;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // Chroma planes are subsampled by two in each direction, so their size and crop offset
            // are halved, e.g. crop.left 10 becomes column 5.
            int w = (i == 0) ? width : width >> 1;
            int h = (i == 0) ? height : height >> 1;
            int idx = (crop.top >> (i == 0 ? 0 : 1)) * rowStride
                    + (crop.left >> (i == 0 ? 0 : 1)) * pixelStride;
            buffer.position(idx);
            for (int row = 0; row < h; row++) {
                int bytesToRead;
                // Only the Y plane can take this path, since step is 1 only for plane 0; its rows
                // are copied in bulk.
                if (pixelStride == 1 && step == 1) {
                    bytesToRead = w;
                    buffer.get(currentBuffer, pos, bytesToRead);
                    pos += bytesToRead;
                } else {
                    // Reading stops at the last sample rather than a full pixel stride, because
                    // the buffer can end right after it; with w 320 and pixelStride 2 that is 639
                    // bytes.
                    bytesToRead = (w - 1) * pixelStride + 1;
                    buffer.get(rowBuffer, 0, bytesToRead);
                    for (int col = 0; col < w; col++) {
                        currentBuffer[pos] = rowBuffer[col * pixelStride];
                        pos += step;
                    }
                }
                // The jump to the next row is skipped after the last row, where the buffer may
                // have no padding left to skip over.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - bytesToRead);
                }
            }
        }
    }

    /**
     * After each capture sequence the AF trigger key is set three times in a row; the builder
     * keeps only the last value, null, for requests built from it afterwards.
     */
    public CameraCaptureSession.CaptureCallback captureCallback
            = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
            super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
            Log.v(TAG, "onCaptureSequenceCompleted() called with: session = [" + session + "], sequenceId = [" + sequenceId + "], frameNumber = [" + frameNumber + "]");
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, null);
        }
    };

    /**
     * Among the camera's AE target FPS ranges whose lower bound is at least 10, it takes the
     * first, then switches to any later range that is wider and whose lower bound is at most 15.
     * Example: [15,15], [10,30], [30,30] gives [10,30]. Returns null when the camera lists none,
     * none qualify, or the lookup throws.
     */
    public final Range<Integer> getBestRange() {
        Range<Integer> range = null;
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (ranges != null) {
                for (Range<Integer> r : ranges) {
                    if (r.getLower() >= 10) {
                        if (range == null
                                || (r.getLower() <= 15 && (r.getUpper() - r.getLower()) > (range.getUpper() - range.getLower()))) {
                            range = r;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getBestRange: ", e);
        }
        return range;
    }

    public void startPreview(SurfaceTexture surfaceTexture, int cameraTexId) {
        Log.i(TAG, "startPreview. cameraTexId:" + cameraTexId + ", cameraDevice:" + cameraDevice);

        // The id is stored before the checks so a later onOpened can start preview with it when
        // the device is not open yet.
        this.cameraTexId = cameraTexId;
        if (cameraTexId <= 0) return;
        if (null == cameraDevice) {
            return;
        }

        // Camera2 sizes its output to the surface, so the texture buffer is set to the preview
        // size before the Surface is created from it.
        surfaceTexture.setDefaultBufferSize(previewWidth, previewHeight);


        try {
            Range<Integer> rangeFPS = getBestRange();
            Log.d(TAG, "startPreview. rangeFPS: " + rangeFPS);
            // We set up a CaptureRequest.Builder with the output Surface.
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // With no range found, the template's own FPS setting is kept.
            if (rangeFPS != null) {
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, rangeFPS);
            }
            previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

            // This is the output Surface we need to start preview.
            final Surface textureSurface = new Surface(surfaceTexture);
            previewRequestBuilder.addTarget(textureSurface);

            // This is the output Surface for YUV image.
            final Surface readerSurface = imageReader.getSurface();
            // Both surfaces are request targets and must also be in the session's surface list
            // below, or Camera2 rejects the request.
            previewRequestBuilder.addTarget(readerSurface);

            // Here, we create a CameraCaptureSession for camera preview.
            List<Surface> surfaceList = Arrays.asList(textureSurface, readerSurface);
            cameraDevice.createCaptureSession(
                    surfaceList,
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                            Log.d(TAG, "onConfigured: " + cameraCaptureSession + ", thread:" + Thread.currentThread().getName());
                            Camera2Helper.this.sessionConfigured = true;
                            captureSession = cameraCaptureSession;
                            CaptureRequest previewRequest = previewRequestBuilder.build();
                            try {
                                // Finally, we start displaying the camera preview.
                                cameraCaptureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
                            } catch (CameraAccessException e) {
                                Log.e(TAG, "setRepeatingRequest: ", e);
                            } catch (IllegalStateException e) {
                                Log.e(TAG, "IllegalStateException--setRepeatingRequest: ", e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                            Log.e(TAG, "onConfigureFailed: " + cameraCaptureSession);
                            Camera2Helper.this.sessionConfigured = false;
                        }
                    },
                    backgroundHandler
            );
        } catch (Exception e) {
            Log.e(TAG, "startPreview: ", e);
        }
    }

    public interface OnCamera2FrameListener {

    }

    /**
     * Camera open callback that completes the helper's setup; it carries the helper, the camera
     * index to report and the texture to start preview on.
     */
    public static class OpenStateCallback extends CameraDevice.StateCallback {
        public final int cameraIndex;
        public final Camera2Helper helper;
        public final ISwitchCamera switchCamera;
        public final SurfaceTexture previewTexture;

        public OpenStateCallback(Camera2Helper helper, ISwitchCamera switchCamera, int cameraIndex, SurfaceTexture previewTexture) {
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
                // Listeners learn the camera index and sensor orientation before preview starts.
                switchCamera.onResolutionChanged(cameraIndex, helper.sensorOrientation);
            }

            Log.d("Camera2Helper", "surfaceTexture: " + previewTexture + ", mCameraTexId:" + helper.cameraTexId);
            // Without a texture the device stays open but idle until startPreview is called
            // separately.
            if (previewTexture != null) {
                helper.startPreview(previewTexture, helper.cameraTexId);
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            Log.d("Camera2Helper", "onCameraDisconnected: " + cameraDevice);
            cameraDevice.close();

            // Clearing cameraDevice makes later startPreview calls return early instead of using a
            // closed device.
            helper.cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            Log.e("Camera2Helper", "onOpenCameraError: " + error);
            cameraDevice.close();

            // Same cleanup as a disconnect, so an error also leaves startPreview returning early.
            helper.cameraDevice = null;
        }
    }
}
