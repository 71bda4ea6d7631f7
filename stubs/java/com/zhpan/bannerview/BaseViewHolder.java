/* Stand-in for BannerViewPager's BaseViewHolder (com.github.zhpanvip:BannerViewPager, JitPack only): a page's views. */
package com.zhpan.bannerview;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V findViewById(int viewId) {
        return itemView.findViewById(viewId);
    }
}
