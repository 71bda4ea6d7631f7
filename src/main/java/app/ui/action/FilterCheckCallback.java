package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.ShowFilterClickListener;
import com.aliyun.ai.viapi.ui.widget.FilterSelectPopupWindow;

/**
 * Holds the filter fragment callback it was built with; no methods of its own are shown.
 */
public final class FilterCheckCallback implements FilterSelectPopupWindow.ICheckAvailableCallback {
    public final ShowFilterClickListener fragment;

    public FilterCheckCallback(ShowFilterClickListener filterFragment$3) {
        this.fragment = filterFragment$3;
    }
}
