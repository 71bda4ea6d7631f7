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
    public void a(View itemView) {
        // This must run before b, because b draws into the imageView set here.
        imageView = (ImageView) itemView.findViewById(R.id.item_image);
    }

    @Override
    public void b(Object data) {
        // The data must be an Integer resource id. Another type throws ClassCastException, and
        // null throws on unboxing.
        Integer imgId = (Integer) data;
        imageView.setImageResource(imgId);
    }
}
