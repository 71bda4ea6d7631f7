/*
 * Loop that copies the latest ImageReader frame into a bitmap, draws it with the watermark near
 * the bottom-right corner onto the recorder's input Surface, and repeats until stopRequested is
 * set. It then stops, resets and releases the service's MediaRecorder and clears capturing. A pass
 * is skipped while no reader exists, capturing is false or no new image is available.
 */
package meta.uemapp.aisport.aliyun.mediaprojection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.Image;
import android.util.Log;

import java.nio.ByteBuffer;

public class WatermarkTask implements java.lang.Runnable {
    public final Bitmap bitmap;
    public final MediaProjectionService service;
    /**
     * Extra pixels between watermark and bottom edge, added to the fixed 15-pixel margin.
     */
    public final int bottomOffset;

    public WatermarkTask(MediaProjectionService service, Bitmap bitmap, int bottomOffset) {
        this.service=service;
        this.bitmap = bitmap;
        this.bottomOffset=bottomOffset;
    }

    @Override
    public void run() {
        while (true) {
            if (service.stopRequested) {
                // Teardown runs here after stopRecording sets the flag, in the stop, reset,
                // release order MediaRecorder's states require.
                service.mediaRecorder.stop();
                service.mediaRecorder.reset();
                service.mediaRecorder.release();
                service.mediaRecorder = null;
                service.capturing = false;
                break;
            }
            if (service.imageReader == null) continue;
            if (!service.capturing) continue;

            // Drops older queued frames and returns null when no new one is ready.
            Image img = service.imageReader.acquireLatestImage();
            if (img == null) continue;
            try {
                Image.Plane[] planes = img.getPlanes();
                final Image.Plane plane = planes[0];
                int imgw = img.getWidth();
                int imgh = img.getHeight();
                final ByteBuffer buffer = plane.getBuffer();
                int pixelStride = plane.getPixelStride();
                int rowStride = plane.getRowStride();
                // Width is widened to cover row padding so copyPixelsFromBuffer reads whole rows:
                // rowStride 4352, pixelStride 4 and width 1080 give (4352-4320)/4+1080 = 1088
                // columns.
                Bitmap bitmap = Bitmap.createBitmap((rowStride - pixelStride * imgw) / pixelStride + imgw, imgh, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                Log.i("copyPixelsFromBuffer", "copyPixelsFromBuffer");

                // Crops the padding columns back to the image width.
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, imgw, imgh);
                bitmap.recycle();

                Canvas canvas = null;
                try {
                    // Passing null locks the whole surface.
                    canvas = service.surface.lockCanvas(null);
                    canvas.drawBitmap(bitmap2, new Matrix(), null);
                    // 计算右下角位置
                    float x = (float) (bitmap2.getWidth() - this.bitmap.getWidth() - 15);
                    // For a 1080x1920 frame, a 200x80 watermark and bottomOffset 100: x =
                    // 1080-200-15 = 865 and y = 1920-80-100-15 = 1725.
                    float y = (float) (bitmap2.getHeight() - this.bitmap.getHeight() - bottomOffset - 15);
                    canvas.drawBitmap(this.bitmap, x, y, null);
                    service.surface.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bitmap2.recycle();
                    if (canvas != null) {
                        try {
                            service.surface.unlockCanvasAndPost(canvas);
                        } catch (IllegalStateException e) {
                            Log.i("canvas", "Surface was not locked");
                        }
                    }
                }
                img.close();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            } finally {
                img.close();
            }
        }
    }
}
