/*
 * Supplies the home banner with its page layout, item_banner, and wraps each inflated page view in
 * a BannerViewHolder. The HomeFragment passed to the constructor is not kept.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.view.View;

import com.aliyun.ai.viapi.ui.widget.BannerViewHolder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import meta.uemapp.aisport.R;

public class BannerHolderCreator implements CBViewHolderCreator {

    public BannerHolderCreator(HomeFragment fragment) {
    }

    @Override
    public Holder createHolder(View itemView) {
        return new BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

}
