/*
 * Describes one home-page tab: two resource IDs, for its title and its icon, plus the
 * HomeTabPageId that selects which page the tab opens.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import com.aliyun.ai.viapi.ui.homepage.HomeTabPageId;

public class HomeTabItem {

    public int titleResId;
    public int iconResId;
    public HomeTabPageId pageId;

    public HomeTabItem(int titleResId, int iconResId, HomeTabPageId pageId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.pageId = pageId;
    }
}
