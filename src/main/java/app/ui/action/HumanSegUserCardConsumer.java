/*
 * Takes the saved image path and, if it is non-empty, turns it into a user card item, adds it to
 * the background picker and makes it the renderer's background. An empty string adds nothing.
 */
package app.ui.action;

import android.text.TextUtils;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.ui.model.BaseVBItem;
import com.aliyun.ai.viapi.ui.widget.VBPicturePickView;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class HumanSegUserCardConsumer implements Consumer {
    public final HumanSegmentFragment fragment;

    public HumanSegUserCardConsumer(HumanSegmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        HumanSegmentFragment fragment = this.fragment;
        String str = (String) obj;
        Objects.requireNonNull(fragment);
        if (!TextUtils.isEmpty(str)) {
            BaseVBItem baseVBItem = fragment.viewModel.createUserCardItem(str);
            // The divider is added before the first user card, while the count is still zero, so a
            // divider exists whenever user cards do. The delete listener removes it again when the
            // count drops back to zero.
            if (fragment.backgroundList.getUserSelectCardCount() == 0) {
                // 添加分割线
                VBPicturePickView pickView = fragment.backgroundList;
                BaseVBItem baseVBItem2 = fragment.viewModel.createDivideLineCardItem();
                pickView.adapter.addItem(baseVBItem2, false);
            }
            fragment.backgroundList.adapter.addItem(baseVBItem, true);
            fragment.videoRenderer.setBgItem(baseVBItem);
        }
    }
}
