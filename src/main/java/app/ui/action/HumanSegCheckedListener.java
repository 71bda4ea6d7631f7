/*
 * Mirrors a compound button's checked state into the fragment's processingFlag. Any code that
 * reads the flag sees true while the button is checked and false once it is unchecked.
 */
package app.ui.action;

import android.widget.CompoundButton;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;

public final class HumanSegCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final HumanSegmentFragment fragment;

    public HumanSegCheckedListener(HumanSegmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        HumanSegmentFragment fragment = this.fragment;
        if (isChecked) {
            fragment.processingFlag.set(true);
        } else {
            fragment.processingFlag.set(false);
        }
    }
}
