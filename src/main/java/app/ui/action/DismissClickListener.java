/*
 * One shared, stateless dialog click listener that dismisses the clicked dialog whatever the
 * button index, so the same instance serves every dialog.
 */
package app.ui.action;

import android.content.DialogInterface;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        String str = HumanSegmentFragment.TAG;
        dialogInterface.dismiss();
    }
}
