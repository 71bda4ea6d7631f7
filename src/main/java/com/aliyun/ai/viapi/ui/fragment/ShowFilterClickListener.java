/*
 * Shows the filter picker at the bottom of the root view. The FilterSelectPopupWindow is created
 * on the first tap and reused afterwards, so its FilterCheckCallback is bound once, and
 * FilterFragment.onDestroy dismisses it if it is still open.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.view.Gravity;
import android.view.View;

import app.ui.action.FilterCheckCallback;

import com.aliyun.ai.viapi.ui.widget.FilterSelectPopupWindow;

public class ShowFilterClickListener implements View.OnClickListener {
    public final FilterFragment fragment;

    public ShowFilterClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.filterSelectWindow == null) {
            fragment.filterSelectWindow = new FilterSelectPopupWindow(fragment.getActivity(), new FilterCheckCallback(this));
        }
        fragment.filterSelectWindow.showAtLocationDirect(fragment.glSurfaceView.getRootView(), Gravity.BOTTOM, 0, 0);
    }
}
