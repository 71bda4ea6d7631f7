/*
 * Shows the background cards in a horizontal RecyclerView whose HumanSegVBAdapter reports taps and
 * removals back to this view. The card data lives in the adapter's static items list, so
 * setVBLists and the selection loop change what every adapter instance shows. Taps only act when
 * the registered listener is a HumanSegmentFragment. The add card asks that fragment to open the
 * gallery picker, and any other card becomes the single selected card and is passed to the
 * fragment's videoRenderer.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.ui.adapter.HumanSegVBAdapter;
import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.ui.model.BaseVBItem;
import com.aliyun.ai.viapi.ui.model.VBCardType;

import java.util.List;

/**
 * The virtual-background picker of the live segmentation page: a row of cards. Tapping "add"
 * picks a picture from the gallery (request 1000); tapping another card makes it the chosen
 * background of the page's renderer.
 */
public class VBPicturePickView extends FrameLayout implements HumanSegVBAdapter.OnItemClickListener, HumanSegVBAdapter.OnCardRemoveListener {
    /** The page that owns the list (HumanSegmentFragment). */
    public interface OnCardItemClickListener {
    }

    public final RecyclerView recyclerView;
    public final HumanSegVBAdapter adapter = new HumanSegVBAdapter();
    public OnCardItemClickListener onCardItemClickListener;

    public VBPicturePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter reports taps and removals to this view, which turns them into calls on the
        // owning fragment.
        adapter.onItemClickListener = this;
        adapter.onCardRemoveListener = this;
        recyclerView.setAdapter(adapter);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setItemClickListener(OnCardItemClickListener listener) {
        this.onCardItemClickListener = listener;
    }

    public void setVBLists(List<BaseVBItem> list) {
        // Clearing and then adding replaces the static list's content in place; a null list would
        // throw after the clear and leave the list empty.
        HumanSegVBAdapter.items.clear();
        HumanSegVBAdapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** The number of pictures the user added. */
    public int getUserSelectCardCount() {
        int count = 0;
        for (BaseVBItem item : HumanSegVBAdapter.items) {
            if (item.getType() == VBCardType.USER_CUSTOM_PIC) {
                count++;
            }
        }
        return count;
    }

    public void onItemClick(BaseVBItem item) {
        // With any other listener type, or none, every tap does nothing, including a tap on the
        // add card.
        if (!(onCardItemClickListener instanceof HumanSegmentFragment)) {
            return;
        }
        HumanSegmentFragment fragment = (HumanSegmentFragment) onCardItemClickListener;
        if (item.getType() == VBCardType.ADD_MENU) {
            fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1000);
            return;
        }
        for (BaseVBItem other : HumanSegVBAdapter.items) {
            // The comparison is by identity, so exactly the tapped card ends up selected and all
            // others are cleared, even if two cards are equal.
            other.setSelected(other == item);
        }
        adapter.notifyDataSetChanged();
        fragment.videoRenderer.setBgItem(item);
    }
}
