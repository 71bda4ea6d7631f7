/*
 * Shared RxJava error consumer that logs the received Throwable under the human segmentation tag
 * with an "add BgImageName" prefix. The argument is cast to Throwable, so it belongs only in error
 * slots.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.util.Logs;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

public final class HumanSegErrorLogger implements Consumer {
    public static final HumanSegErrorLogger INSTANCE = new HumanSegErrorLogger();

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        Logs.error(HumanSegmentFragment.TAG, RegexUtils.builder("add BgImageName e : ").append(e.toString()).toString());
    }
}
