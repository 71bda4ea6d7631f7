/*
 * Shows a long toast with the message VIAPIStatusCode gives for an Integer status emitted by an
 * RxJava stream, such as the code SegmentModelInitTask returns.
 */
package app.ui.action;

import android.widget.Toast;

import com.aliyun.ai.viapi.core.VIAPIStatusCode;
import com.aliyun.ai.viapi.ui.fragment.ImageSegmentFragment;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

public final class SegmentStatusConsumer implements Consumer {
    public final ImageSegmentFragment fragment;

    public SegmentStatusConsumer(ImageSegmentFragment imageSegmentFragment) {
        this.fragment = imageSegmentFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        ImageSegmentFragment imageSegmentFragment = this.fragment;
        // The emission must be an Integer or the cast throws; the 1 passed to makeText is
        // Toast.LENGTH_LONG.
        Toast.makeText(imageSegmentFragment.getContext(), RegexUtils.newBuilder("status = ").append(VIAPIStatusCode.getErrorMsg(((Integer) obj).intValue())).toString(), 1).show();
    }
}
