package com.aliyun.ai.viapi.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back-key handler: acts only on key release so one press triggers once, and consumes it after
 * closing the performance popup.
 */
public class VideoEnhanceFragment$3 implements View.OnKeyListener {
    public final VideoEnhanceFragment fragment;

    public VideoEnhanceFragment$3(VideoEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.performanceWindow.dismiss();
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
