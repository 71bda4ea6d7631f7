package com.aliyun.ai.viapi.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

public class VideoSportActionScoreFragment$7 implements View.OnKeyListener {
    public final VideoSportActionScoreFragment fragment;

    public VideoSportActionScoreFragment$7(VideoSportActionScoreFragment videoSportActionScoreFragment) {
        this.fragment = videoSportActionScoreFragment;
    }

    /**
     * Only handles the back key when released (action 1 is ACTION_UP, keycode 4 is KEYCODE_BACK),
     * so a single press closes the screen once. It dismisses the performance popup before leaving.
     */
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() != 1 || keyCode != 4) {
            return false;
        }
        this.fragment.popupWindow.dismiss();
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }
}
