/*
 * A dialog button listener that closes the dialog it is attached to, whichever button was pressed.
 */
package app.ui.action;

import android.content.DialogInterface;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;

/**
 * Dismisses the dialog.
 */
public final class HumanSegmentDismissListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one shared instance can serve any number of dialogs.
     */
    public static final HumanSegmentDismissListener INSTANCE = new HumanSegmentDismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String tag = HumanSegmentFragment.TAG;
        dialog.dismiss();
    }
}
