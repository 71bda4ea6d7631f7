package com.aliyun.ai.viapi.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the single-selection lists: the position of the chosen row (0, the first row, until a
 * row is chosen).
 */
public abstract class SelectRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedPosition;

    /** Marks the given row as chosen before the list is shown. */
    public void initSelectedItem(int position) {
        // The position is stored unchecked and the whole list redrawn so the highlight moves.
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
