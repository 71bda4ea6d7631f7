/*
 * Shows a short toast with the common delete string once an RxJava deletion stream emits; the
 * emitted value is ignored.
 */
package app.ui.action;

import android.widget.Toast;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;

import io.reactivex.functions.Consumer;

import meta.uemapp.aisport.R;

public final class DeleteResultConsumer implements Consumer {
    public final HumanSegmentFragment fragment;

    public DeleteResultConsumer(HumanSegmentFragment humanSegmentFragment) {
        this.fragment = humanSegmentFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        HumanSegmentFragment humanSegmentFragment = this.fragment;
        // The fragment's context and string are looked up at call time; the literal 0 is
        // Toast.LENGTH_SHORT.
        Toast.makeText(humanSegmentFragment.getContext(), humanSegmentFragment.getString(R.string.common_delete), 0).show();
    }
}
