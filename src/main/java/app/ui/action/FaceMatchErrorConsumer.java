package app.ui.action;

import android.util.Log;

import com.aliyun.ai.viapi.ui.fragment.FaceRecognitionFragment;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

/**
 * Logs a face-recognition processing error.
 */
public final class FaceMatchErrorConsumer implements Consumer<Throwable> {
    public static final FaceMatchErrorConsumer INSTANCE = new FaceMatchErrorConsumer();

    @Override
    public void accept(Throwable th) {
        // Logs only; no UI state is reset.
        Log.e(FaceRecognitionFragment.LOG_TAG, RegexUtils.builder("start match face fail e : ").append(th.toString()).toString());
    }
}
