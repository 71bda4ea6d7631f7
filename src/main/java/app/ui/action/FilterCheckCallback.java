package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FilterFragment$3;
import com.aliyun.ai.viapi.ui.widget.FilterSelectPopupWindow;

/**
 * Holds the filter fragment callback it was built with; no methods of its own are shown.
 */
public final class FilterCheckCallback implements FilterSelectPopupWindow.ICheckAvailableCallback {
    public final FilterFragment$3 fragment;

    public FilterCheckCallback(FilterFragment$3 filterFragment$3) {
        this.fragment = filterFragment$3;
    }
}
