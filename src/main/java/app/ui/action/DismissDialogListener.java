/*
 * Stateless dialog click handler, shared through INSTANCE, that dismisses its dialog whichever
 * button index it receives.
 */
package app.ui.action;

import android.content.DialogInterface;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String tag = HumanSegmentFragment.TAG;
        dialogInterface.dismiss();
    }
}
