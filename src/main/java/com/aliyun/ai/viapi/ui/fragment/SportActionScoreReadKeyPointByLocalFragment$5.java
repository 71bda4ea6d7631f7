package com.aliyun.ai.viapi.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

public class SportActionScoreReadKeyPointByLocalFragment$5 implements View.OnKeyListener {
    public final SportActionScoreReadKeyPointByLocalFragment fragment;

    public SportActionScoreReadKeyPointByLocalFragment$5(SportActionScoreReadKeyPointByLocalFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key's ACTION_UP is consumed. Its ACTION_DOWN and all other keys return
        // false and pass on unhandled.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.performancePopup.dismiss();
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            return true;
        } else {
            return false;
        }
    }
}
