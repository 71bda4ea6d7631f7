/*
 * Confirm-button handler for deleting a user background card. It dismisses the dialog, removes the
 * card at the stored position from the adapter's static items list, keeps a selection alive, and
 * drops the divider once no user cards remain. Only then does it delete the image file off the
 * main thread, so the list changes even if the later file delete fails.
 */
package app.ui.action;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.ui.adapter.HumanSegVBAdapter;
import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.ui.model.BaseVBItem;
import com.aliyun.ai.viapi.ui.model.VBCardType;
import com.aliyun.ai.viapi.ui.model.VBUserCustomCardModel;
import com.aliyun.ai.viapi.ui.widget.VBPicturePickView;
import com.aliyun.ai.viapi.util.Logs;

import app.util.RegexUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public final class HumanSegDeleteCardListener implements DialogInterface.OnClickListener {
    public final HumanSegmentFragment fragment;
    public final VBUserCustomCardModel card;
    public final int position;

    public HumanSegDeleteCardListener(HumanSegmentFragment fragment, VBUserCustomCardModel card, int position) {
        this.fragment = fragment;
        this.card = card;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HumanSegmentFragment fragment = this.fragment;
        VBUserCustomCardModel card = this.card;
        int position = this.position;
        Objects.requireNonNull(fragment);
        // The dialog closes before any list work, so it does not stay on screen while the adapter
        // refreshes.
        dialogInterface.dismiss();
        Logs.debug(HumanSegmentFragment.TAG, RegexUtils.builder(" delete card path = ").append(card.bgImagePath).toString());
        HumanSegVBAdapter adapter = fragment.backgroundList.adapter;
        Objects.requireNonNull(adapter);
        // remove returns the removed item. If that item was selected, the first item becomes
        // selected and the pick view's click handler is called with it so the active background
        // follows. Otherwise a plain refresh is enough.
        if (HumanSegVBAdapter.items.remove(position).selected) {
            // 选中第一张
            HumanSegVBAdapter.items.get(0).setSelected(true);
            HumanSegVBAdapter.OnItemClickListener onItemClickListener = adapter.onItemClickListener;
            if (onItemClickListener != null) {
                ((VBPicturePickView) onItemClickListener).onItemClick(HumanSegVBAdapter.items.get(0));
            }
        } else {
            adapter.notifyDataSetChanged();
        }

        // When no user cards are left, the first DIVIDING_LINE item is removed. break stops the
        // loop right after the removal, so the loop never keeps indexing a list that has just
        // shrunk.
        if (fragment.backgroundList.getUserSelectCardCount() == 0) {
            RecyclerView.Adapter adapter1 = fragment.backgroundList.adapter;
            Objects.requireNonNull(adapter1);
            for (int i2 = 0; i2 < HumanSegVBAdapter.items.size(); ++i2) {
                BaseVBItem baseVBItem = HumanSegVBAdapter.items.get(i2);
                if (VBCardType.DIVIDING_LINE.equals(baseVBItem.getType())) {
                    HumanSegVBAdapter.items.remove(baseVBItem);
                    adapter1.notifyDataSetChanged();
                    break;
                }
            }
        }

        // subscribeOn(io) runs the file delete off the main thread, and observeOn(mainThread)
        // delivers the Boolean result or the error back on the UI thread.
        DeleteBgImageCallable callable = new DeleteBgImageCallable(card);
        new SingleFromCallable<>(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteResultConsumer(fragment), BgImageDeleteErrorConsumer.INSTANCE);
    }
}
