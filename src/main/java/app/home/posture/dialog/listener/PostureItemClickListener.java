package app.home.posture.dialog.listener;

import android.content.DialogInterface;

import com.aliyun.ai.viapi.activty.MainHomeActivity;
import com.aliyun.ai.viapi.ui.fragment.BodyTrackFragment;

/**
 * Posture dialog of the body-track tile: the clicked index (0 standing, 1 lying) opens the page.
 */
public final class PostureItemClickListener implements DialogInterface.OnClickListener {
    public final MainHomeActivity activity;

    public PostureItemClickListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the clicked item's index, passed on as its decimal string, e.g. 1 becomes "1".
        activity.showFragment(BodyTrackFragment.newInstance(String.valueOf(which)), true);
    }
}
