/*
 * Stateless dialog click handler, shared through INSTANCE, that only dismisses its dialog,
 * whatever button index it is given.
 */
package app.ui.action;

import android.content.DialogInterface;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;

public final class SecondDismissDialogListener implements DialogInterface.OnClickListener {
    public static final SecondDismissDialogListener INSTANCE = new SecondDismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String tag = HumanSegmentFragment.TAG;
        dialogInterface.dismiss();
    }
}
