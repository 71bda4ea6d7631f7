/*
 * Turns each map in the list into a text row of "key: value" lines for the performance popup.
 * onCreateViewHolder inflates one TextView per row and applies the fixed size and paddings given
 * to the constructor. onBindViewHolder joins the map's entries into the row's text.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import meta.uemapp.aisport.R;

/**
 * Rows of the performance popup: each map is shown as its "name: value" lines, with the given
 * item size (0 keeps the layout's) and paddings.
 */
public class PerformanceDisplayRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<Map<String, Object>> items;
    public final int itemWidth;
    public final int itemHeight;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public PerformanceDisplayRVAdapter(Context context, List<Map<String, Object>> items, int itemWidth, int itemHeight,
                                       int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.context = context;
        this.items = items;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so it already has layout
        // params that can be resized below.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_performance_item, parent, false);
        // A width or height of 0 or less keeps the size from the layout.
        if (itemWidth > 0) view.getLayoutParams().width = itemWidth;
        if (itemHeight > 0) view.getLayoutParams().height = itemHeight;
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StringBuilder text = new StringBuilder();
        // Lines follow the map's own iteration order, so a map without a fixed order may show its
        // lines in any order.
        for (Map.Entry<String, Object> entry : items.get(position).entrySet()) {
            // A newline goes between entries, not before the first. For example, {fps=30,
            // infer=12} gives "fps: 30" and "infer: 12" on two lines.
            if (text.length() > 0) text.append('\n');
            text.append(entry.getKey()).append(": ").append(entry.getValue());
        }
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
