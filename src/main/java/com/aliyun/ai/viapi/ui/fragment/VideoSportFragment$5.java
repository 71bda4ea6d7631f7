package com.aliyun.ai.viapi.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

public class VideoSportFragment$5 implements View.OnKeyListener {
    public final VideoSportFragment fragment;

    public VideoSportFragment$5(VideoSportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Acts on ACTION_UP only, so a single back press pops the fragment once instead of once
        // for down and once for up.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.popupWindow.dismiss();
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            // Returning true consumes the key, so the activity does not run its own back handling
            // as well.
            return true;
        } else {
            return false;
        }
    }
}
