/*
 * Bound service holding screen-recording state: a MediaProjection, its VirtualDisplay, an
 * ImageReader, a MediaRecorder with its input Surface, and a watermark bitmap. stopRecording sets
 * stopRequested so the WatermarkTask loop stops and releases the recorder, then reports the file
 * to the callback and drops the reader, watermark and callback. onDestroy stops recording, then
 * releases the display and projection. Clients in the same process reach the instance through
 * MediaProjectionBinder.
 */
package meta.uemapp.aisport.aliyun.mediaprojection;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import java.io.File;

import meta.uemapp.aisport.aliyun.util.FileUtils;

public class MediaProjectionService extends Service {

    public static final int RESULT_NONE = 0;

    public DisplayMetrics displayMetrics;

    public File outputFile;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public volatile ImageReader                                imageReader;
    public MediaProjectionManager projectionManager;

    /**
     * Volatile because WatermarkTask reads them in its loop: stopRequested ends the loop,
     * capturing gates frame processing.
     */
    public volatile boolean stopRequested = false;
    public volatile boolean capturing = false;
    /**
     * Volatile because WatermarkTask sets it to null after release while stopRecording checks it.
     */
    public volatile MediaRecorder mediaRecorder;
    public boolean recorderEnabled;
    public Surface surface;
    public Bitmap         watermark;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the service.
     */
    public Handler handler = new Handler();
 public MediaRecorderCallback callback;
    public MediaProjectionNotificationEngine notificationEngine;
    @Override
    public IBinder onBind(Intent intent) {
        return new MediaProjectionBinder();
    }

    /**
     * Returns the finished file's path, an empty string when no recorder exists, or null when
     * outputFile is null; the recorder itself is released by WatermarkTask once it sees
     * stopRequested.
     */
    public synchronized String stopRecording() {

        // When recording was not allowed the callback only gets a message and the method
        // continues.
        if (!recorderEnabled) { // 判断是否同意录制
            if (callback!=null){
                callback.onMessage("isMediaRecorderEnable:false");
            }

        }
        if (mediaRecorder == null) {
            if (callback!=null){
                callback.onMessage("mediaRecorder:null");
            }
            return "";


        }
        Log.i("mediaRecorder--", "stopRecording");

        // 设置停止标志，通知录制线程退出录制
        stopRequested = true;

        // The callback gets the file before outputFile is cleared below.
        if (callback != null) {
            callback.onRecordingSaved(outputFile);
        File outDir = FileUtils.getExternalMoviesDir(this);
            outDir.mkdirs();
            File watermarkFile = new File(outDir, outputFile.getName() + "_water.mp4");
            File waterPngFile = new File(this.getCacheDir(), "water.png");


        }
        // The path is taken before outputFile is cleared, so a second call returns null unless a
        // new file is set.
        String result= outputFile != null ? outputFile.getAbsolutePath() : null;
        outputFile =null;
        // The reader may already be cleared by an earlier stop while the recorder is still set.
        if (imageReader != null) {
            imageReader.close();
        }
        imageReader = null;

        if (watermark != null) {
            watermark.recycle();
            watermark = null;
        }
        // With the callback dropped, later recorder errors are no longer reported.
        callback=null;

        return result;
    }


    @Override
    public void onDestroy() {
        // Recording is told to stop before the virtual display and projection are released.
        stopRecording();
        if (virtualDisplay!=null){
            virtualDisplay.release();
            virtualDisplay =null;
        }
        if (mediaProjection!=null){
            mediaProjection.stop();
            mediaProjection =null;
        }
        if (projectionManager!=null){
            projectionManager =null;
        }
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * A local binder hands out the service object directly, which works only for clients in the
     * same process.
     */
    public class MediaProjectionBinder extends Binder {
        public MediaProjectionService getService() {
            return MediaProjectionService.this;
        }
    }
}
