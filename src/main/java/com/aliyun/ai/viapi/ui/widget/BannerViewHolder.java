package com.aliyun.ai.viapi.ui.widget;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

import meta.uemapp.aisport.R;

public class BannerViewHolder extends Holder {

    public ImageView imageView;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        // This must run before updateUI, because updateUI draws into the imageView set here.
        imageView = (ImageView) itemView.findViewById(R.id.item_image);
    }

    @Override
    public void updateUI(Object data) {
        // The data must be an Integer resource id. Another type throws ClassCastException, and
        // null throws on unboxing.
        Integer imgId = (Integer) data;
        imageView.setImageResource(imgId);
    }
}
