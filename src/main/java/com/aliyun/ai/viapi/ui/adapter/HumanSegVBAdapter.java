/*
 * Lists the virtual-background cards and marks the chosen one. The view type is the card type's
 * ordinal: a divider gets a bare holder, a user picture gets UserCustomViewHolder, and every other
 * type gets IconFontViewHolder. Each type has its own click listener, attached when the holder is
 * created. Binding tags each view with its item and its position, shows either a downsampled copy
 * of the user's file or the card's icon resource, and picks the background from the selected flag.
 * addItem keeps at most one card selected when select is true.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.IconFontClickListener;
import app.ui.click.UserCardClickListener;

import com.aliyun.ai.viapi.ui.model.BaseVBItem;
import com.aliyun.ai.viapi.ui.model.VBCardType;
import com.aliyun.ai.viapi.ui.model.VBIconCardModel;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.aisport.R;

/**
 * The virtual-background cards in one row: icon cards (none, add, bundled pictures), the divider,
 * and the user's pictures (a tap asks to delete). The chosen card is highlighted.
 */
public class HumanSegVBAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told of a tap on an icon card (VBPicturePickView). */
    public interface OnItemClickListener {
    }

    /** Told of a tap on a user card, which may be removed (VBPicturePickView). */
    public interface OnCardRemoveListener {
    }

    /**
     * Static, so every adapter instance reads and adds to the same list, and the list lives longer
     * than any one adapter.
     */
    public static final List<BaseVBItem> items = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public OnCardRemoveListener onCardRemoveListener;

    /** Adds a card at the end; a selected one replaces the current choice. */
    public void addItem(BaseVBItem item, boolean select) {
        // Selecting clears every other card first. For example, adding a card with select true
        // while the third card is chosen leaves only the new card selected.
        if (select) {
            for (BaseVBItem other : items) {
                other.setSelected(false);
            }
            item.setSelected(true);
        }
        items.add(item);
        // The whole list is refreshed because both the old and the new selected cards may change,
        // not only the added one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The divider gets a bare holder with no click listener.
        if (viewType == VBCardType.DIVIDING_LINE.ordinal()) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_vb_divide_item, parent, false)) {
            };
        }
        View view = inflater.inflate(R.layout.layout_vb_card_item, parent, false);
        // NONE, ADD_MENU and INNER_PIC all fall through to IconFontViewHolder.
        if (viewType == VBCardType.USER_CUSTOM_PIC.ordinal()) {
            return new UserCustomViewHolder(this, view);
        }
        return new IconFontViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseVBItem item = items.get(position);
        holder.itemView.setTag(item);
        // The position is stored under its own key, next to the item tag, because the holders'
        // listeners get only the view.
        holder.itemView.setTag(R.id.vb_card_pos_tag_key, position);
        if (item.getType() == VBCardType.DIVIDING_LINE) {
            return;
        }
        ImageView icon = holder.itemView.findViewById(R.id.iv_vb_card_icon);
        if (item.getType() == VBCardType.USER_CUSTOM_PIC) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 1/8 of the width and height. For example, a 4000x3000 photo becomes
            // 500x375, about 1/64 of the pixels. A file that cannot be decoded gives null, which
            // leaves the card without an image.
            options.inSampleSize = 8;
            icon.setImageBitmap(BitmapFactory.decodeFile(item.getBgImagePath(), options));
        } else {
            // Every card that is not a divider or a user picture must be a VBIconCardModel, or
            // this cast throws.
            icon.setImageResource(((VBIconCardModel) item).iconResId);
        }
        holder.itemView.setBackgroundResource(item.selected ? R.drawable.bg_item_select_selector : R.drawable.bg_item_unselect_selector);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class IconFontViewHolder extends RecyclerView.ViewHolder {
        public final HumanSegVBAdapter adapter;

        public IconFontViewHolder(HumanSegVBAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(new IconFontClickListener(this, itemView));
        }
    }

    public static class UserCustomViewHolder extends RecyclerView.ViewHolder {
        public final HumanSegVBAdapter adapter;

        public UserCustomViewHolder(HumanSegVBAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(new UserCardClickListener(this, itemView));
        }
    }
}
