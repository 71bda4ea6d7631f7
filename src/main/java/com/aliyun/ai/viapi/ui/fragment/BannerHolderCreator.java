package com.aliyun.ai.viapi.ui.fragment;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

/**
 * Supplies the banner's page holders. It does not keep the fragment it is given.
 */
public class BannerHolderCreator implements CBViewHolderCreator {

    public BannerHolderCreator(HomeFragment fragment) {
    }

}
