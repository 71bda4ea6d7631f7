/*
 * Error path of an image-enhance job: it logs the throwable text under the fragment's tag and
 * resets the processing flag.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.ImageEnhanceFragment;
import com.aliyun.ai.viapi.util.Logs;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

/**
 * Logs an image-enhance error and clears the processing flag.
 */
public final class ImageEnhanceErrorConsumer implements Consumer<Throwable> {
    public final ImageEnhanceFragment fragment;

    /**
     * Constructs the consumer.
     *
     * @param fragment the fragment
     */
    public ImageEnhanceErrorConsumer(ImageEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        ImageEnhanceFragment fragment = this.fragment;
        Throwable th = throwable;
        String tag = ImageEnhanceFragment.TAG;
        Logs.error(tag, RegexUtils.builder(" image enhance exception : ").append(th.toString()).toString());
        // The result consumer clears the same flag, so the flag ends false whether the job
        // succeeds or fails.
        fragment.processing = false;
    }
}
