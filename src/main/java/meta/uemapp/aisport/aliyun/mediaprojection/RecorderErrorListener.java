/*
 * Forwards MediaRecorder errors to the service's current callback as a fixed message; the what and
 * extra codes are not passed on.
 */
package meta.uemapp.aisport.aliyun.mediaprojection;

import android.media.MediaRecorder;

public class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final MediaProjectionService service;
    public RecorderErrorListener(final MediaProjectionService service) {
        this.service=service;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Reading the callback into a local keeps the null check valid if stopRecording clears the
        // field concurrently.
        MediaRecorderCallback callback = service.callback;
        if (callback!=null){
            callback.onMessage("MediaRecorder.OnErrorListener");
        }
    }
}
