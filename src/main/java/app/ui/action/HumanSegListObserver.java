/*
 * Lifecycle observer that hands each new list to the fragment's background picker through
 * setVBLists. The observed value is cast to List, so the source must emit lists.
 */
package app.ui.action;

import androidx.lifecycle.Observer;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;

import java.util.List;

public final class HumanSegListObserver implements Observer {
    public final HumanSegmentFragment fragment;

    public HumanSegListObserver(HumanSegmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HumanSegmentFragment fragment = this.fragment;
        List list = (List) obj;
        fragment.backgroundList.setVBLists(list);
    }
}
