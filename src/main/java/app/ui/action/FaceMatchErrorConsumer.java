/*
 * Error path for a face-recognition job: it logs the throwable under the fragment's log tag, then
 * returns the controls to idle.
 */
package app.ui.action;

import android.util.Log;

import com.aliyun.ai.viapi.ui.fragment.FaceRecognitionFragment;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

/**
 * Logs a face-recognition processing error.
 */
public final class FaceMatchErrorConsumer implements Consumer<Throwable> {
    public final FaceRecognitionFragment fragment;

    public FaceMatchErrorConsumer(FaceRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable th) {
        // toString() gives the throwable's class name and message, so the log keeps the exception
        // type.
        Log.e(FaceRecognitionFragment.LOG_TAG, RegexUtils.builder("start match face fail e : ").append(th.toString()).toString());
        // the job ended: the buttons take input again
        fragment.setControlsIdle();
    }
}
