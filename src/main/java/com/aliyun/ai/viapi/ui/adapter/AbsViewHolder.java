/*
 * Base view holder: it inflates the layout without attaching it, then hands the item view to
 * bindView.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

    public AbsViewHolder(ViewGroup parent, @LayoutRes int viewRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(viewRes, parent, false));
        // This runs before any subclass field initializers, so a subclass field assigned in
        // bindView must have no initializer or it is overwritten.
        bindView(itemView);
    }

    public abstract void bindView(View itemView);

}
