/*
 * Receives the saved file when recording stops and short text messages for error and state cases.
 */
package meta.uemapp.aisport.aliyun.mediaprojection;

import java.io.File;

public abstract class MediaRecorderCallback {

    public abstract void onRecordingSaved(File originFile);
    public abstract void onMessage(String msg);
}
