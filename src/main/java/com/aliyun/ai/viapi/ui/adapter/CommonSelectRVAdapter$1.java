package com.aliyun.ai.viapi.ui.adapter;

import android.view.View;

import com.aliyun.ai.viapi.ui.model.SelectItem;

/**
 * Click handler for one row of CommonSelectRVAdapter.
 */
public class CommonSelectRVAdapter$1 implements View.OnClickListener {

    public final CommonSelectRVAdapter adapter;
    public final int position;
    public final SelectItem item;

    public CommonSelectRVAdapter$1(CommonSelectRVAdapter adapter, int position, SelectItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // the first item is reported again even when it is already selected
        if (adapter.selectedPosition != position || position == 0) {
            adapter.listener.onItemSelected(item);
            // Only a real change of selection redraws rows: the old row is cleared and the new row
            // highlighted.
            if (adapter.selectedPosition != position) {
                int preSelectPos = adapter.selectedPosition;
                adapter.selectedPosition = position;
                // If there was no previous selection, this refers to whatever index
                // selectedPosition held before.
                adapter.notifyItemChanged(preSelectPos);
                adapter.notifyItemChanged(position);
            }
        }
    }
}
