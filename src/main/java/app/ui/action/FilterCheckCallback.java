package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.ShowFilterClickListener;
import com.aliyun.ai.viapi.ui.widget.FilterSelectPopupWindow;

/**
 * Holds the filter button listener it was built with; no methods of its own are shown.
 */
public final class FilterCheckCallback implements FilterSelectPopupWindow.ICheckAvailableCallback {
    public final ShowFilterClickListener listener;

    public FilterCheckCallback(ShowFilterClickListener listener) {
        this.listener = listener;
    }
}
