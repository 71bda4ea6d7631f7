/*
 * Resumes the service's MediaRecorder when one is present.
 */
package meta.uemapp.aisport.aliyun.mediaprojection;

public class RecordStartRunnable implements java.lang.Runnable {
    public final MediaProjectionService service;
    public RecordStartRunnable(MediaProjectionService service) {
        this.service=service;
    }

    @Override
    public void run() {
        if (service. mediaRecorder != null) {
            // resume needs API 24 and a paused recorder; in any other state it throws
            // IllegalStateException.
            service. mediaRecorder.resume();
        }
    }
}
