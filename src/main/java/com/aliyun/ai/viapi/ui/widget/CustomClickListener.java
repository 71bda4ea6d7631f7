package com.aliyun.ai.viapi.ui.widget;

import android.view.View;

/**
 * Callback invoked by ClickObserver for each click emitted by the view.
 */
public interface CustomClickListener {
    /**
     * 点击事件
     */
    void onClick(View view);
}
