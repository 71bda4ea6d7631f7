package com.aliyun.ai.viapi.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

public class VideoSegmentFragment$5 implements View.OnKeyListener {
    public final VideoSegmentFragment fragment;

    public VideoSegmentFragment$5(VideoSegmentFragment videoSegmentFragment) {
        this.fragment = videoSegmentFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled; the press and all other keys go on to
        // default handling.
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        this.fragment.debugPopup.dismiss();
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        // Returning true consumes the back key, so the activity does not also handle it after the
        // fragment has closed itself.
        return true;
    }
}
