/*
 * Logs errors from the image segmentation setup under ImageSegmentFragment.TAG, prefixed with
 * "initSegment". The received object is cast to Throwable, so this consumer only fits an error
 * callback.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.ImageSegmentFragment;
import com.aliyun.ai.viapi.util.Logs;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

public final class ImageSegmentInitErrorHandler implements Consumer {
    public static final ImageSegmentInitErrorHandler instance = new ImageSegmentInitErrorHandler();

    @Override
    public final void accept(Object obj) {
        Logs.error(ImageSegmentFragment.TAG, RegexUtils.newBuilder("ImageSegmentFragment initSegment: ").append(((Throwable) obj).toString()).toString());
    }
}
