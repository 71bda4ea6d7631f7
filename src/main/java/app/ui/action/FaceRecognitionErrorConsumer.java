package app.ui.action;

import android.util.Log;

import com.aliyun.ai.viapi.ui.fragment.FaceRecognitionFragment;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

/**
 * Logs a face-recognition processing error.
 */
public final class FaceRecognitionErrorConsumer implements Consumer<Throwable> {
    public static final FaceRecognitionErrorConsumer INSTANCE = new FaceRecognitionErrorConsumer();

    @Override
    public void accept(Throwable th) {
        // Only the message is logged; no UI state changes, so any progress display stays up.
        Log.e(FaceRecognitionFragment.LOG_TAG, RegexUtils.builder("start match face fail e : ").append(th.toString()).toString());
    }
}
