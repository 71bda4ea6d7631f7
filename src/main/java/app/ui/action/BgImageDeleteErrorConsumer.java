/*
 * Logs a failed background-image deletion: one shared, stateless instance receives the error from
 * an RxJava stream and writes it under the human-segment fragment's tag.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.util.Logs;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

public final class BgImageDeleteErrorConsumer implements Consumer {
    public static final BgImageDeleteErrorConsumer INSTANCE = new BgImageDeleteErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // The argument is cast to Throwable, so any other emitted value would throw
        // ClassCastException.
        Logs.error(HumanSegmentFragment.TAG, RegexUtils.newBuilder("delete BgImageName e : ").append(((Throwable) obj).toString()).toString());
    }
}
