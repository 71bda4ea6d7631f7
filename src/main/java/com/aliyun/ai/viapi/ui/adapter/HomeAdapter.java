/*
 * Shows the home page as one tile per HomeTabItem in the items list. Each view holder gets a
 * HomeItemClickListener once, when it is created. On every bind, the holder's view gets the tile's
 * icon, title and the HomeTabItem itself as its tag. The receiver of the clicks is whatever object
 * has been set in onItemClickListener.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.HomeItemClickListener;

import com.aliyun.ai.viapi.ui.homepage.model.HomeTabItem;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.aisport.R;

/**
 * The home grid: one tile (icon and title) for each HomeTabItem; a tile click goes to
 * HomeItemClickListener, which asks for the permissions and then opens the page.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    /** Marks the receiver of tile clicks (HomeItemClickListener casts it to HomeFragment). */
    public interface OnItemClickListener {
    }

    public final List<HomeTabItem> items = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tab, parent, false);
        return new HomeViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {
        HomeTabItem item = items.get(position);
        // The tag is set again on every bind because holders are recycled, so it always holds the
        // item the tile now shows.
        holder.itemView.setTag(item);
        holder.icon.setImageResource(item.iconResId);
        holder.title.setText(item.titleResId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HomeViewHolder extends RecyclerView.ViewHolder {
        public final HomeAdapter adapter;
        public final ImageView icon;
        public final TextView title;

        public HomeViewHolder(HomeAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            icon = itemView.findViewById(R.id.home_tab_item_icon);
            title = itemView.findViewById(R.id.home_tab_item_title);
            // The listener is attached once for each holder, not once for each bind, so the item
            // behind a tile changes under it as the holder is reused.
            itemView.setOnClickListener(new HomeItemClickListener(this, itemView));
        }
    }
}
