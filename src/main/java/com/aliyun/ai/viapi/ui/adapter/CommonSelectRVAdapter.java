/*
 * Selectable list adapter: each row shows an icon, a title and a flag bitmap, with a background
 * that marks the row at selectedPosition, a field inherited from SelectRVAdapter. Every bind
 * attaches a new ItemClickListener holding that row's position and item. A click reports the item
 * to the listener. When the selection moves, the click also rebinds the old and new rows so their
 * backgrounds swap.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.ui.model.SelectItem;
import com.aliyun.ai.viapi.util.LogUtils;

import java.util.List;

import meta.uemapp.aisport.R;

public class CommonSelectRVAdapter extends SelectRVAdapter {
    public List<SelectItem> items;
    public OnItemClickListener listener;

    /**
     * listener must be non-null, because clicks call it without a check.
     */
    public CommonSelectRVAdapter(List<SelectItem> items,  OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_pop_item_select, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Logs every bind at error level, including the current selection and this adapter's hash
        // code.
        Log.e(LogUtils.getTag(), "onBindViewHolder, position: "+position+", select: "+selectedPosition +" in "+hashCode());
        ViewHolder holder = (ViewHolder) viewHolder;
        SelectItem item = items.get(position);
        if (selectedPosition == position) {
            holder.rootLayout.setBackgroundResource(R.drawable.bg_item_select_selector);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.bg_item_unselect_selector);
        }
        holder.iconView.setImageBitmap(item.getIcon());
        holder.titleView.setText(item.getTitle());
        holder.flagView.setImageBitmap(item.getExtra());

        // Position and item are captured at bind time, so after the list changes the affected rows
        // must be rebound or clicks report stale entries.
        holder.rootLayout.setOnClickListener(new ItemClickListener(this, position, item));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;
        public ImageView iconView;
        public TextView titleView;
        public ImageView flagView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_item_root);
            iconView = itemView.findViewById(R.id.iv_item_icon);
            flagView = itemView.findViewById(R.id.iv_item_flag);
            titleView = itemView.findViewById(R.id.tv_item_name);
        }
    }

    public interface OnItemClickListener {
        void onItemSelected(SelectItem model);
    }

    public static class ItemClickListener implements View.OnClickListener {

        public final CommonSelectRVAdapter adapter;
        public final int position;
        public final SelectItem item;

        public ItemClickListener(CommonSelectRVAdapter adapter, int position, SelectItem item) {
            this.adapter = adapter;
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // the first item is reported again even when it is already selected
            if (adapter.selectedPosition != position || position == 0) {
                adapter.listener.onItemSelected(item);
                // Only a real change of selection touches the adapter. With row 2 selected,
                // clicking row 5 reports item 5, sets selectedPosition to 5 and rebinds rows 2 and
                // 5, while clicking row 3 when 3 is selected does nothing.
                if (adapter.selectedPosition != position) {
                    // The old position is saved before it is overwritten so that row can be
                    // rebound with the unselected background.
                    int preSelectPos = adapter.selectedPosition;
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(preSelectPos);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
