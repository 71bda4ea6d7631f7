/*
 * Handles the result of a permission request for a home tab: a grant forwards the tab's page id to
 * the host callback, a refusal shows a long toast.
 */
package app.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.aliyun.ai.viapi.ui.fragment.HomeFragment;
import com.aliyun.ai.viapi.ui.homepage.HomeTabPageId;
import com.aliyun.ai.viapi.ui.homepage.model.HomeTabItem;

import io.reactivex.functions.Consumer;

import meta.uemapp.aisport.R;

public final class HomeTabPermissionConsumer implements Consumer {
    public final HomeFragment fragment;
    public final HomeTabItem tabItem;

    public HomeTabPermissionConsumer(HomeFragment homeFragment, HomeTabItem homeTabItem) {
        this.fragment = homeFragment;
        this.tabItem = homeTabItem;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        HomeFragment homeFragment = this.fragment;
        HomeTabItem homeTabItem = this.tabItem;
        // The emission is unboxed as a Boolean, so a null or non-Boolean value would throw before
        // either branch runs.
        if (Boolean.valueOf(((Boolean) obj).booleanValue()).booleanValue()) {
            HomeTabPageId itemId = homeTabItem.pageId;
            // With no host callback a grant does nothing.
            if (homeFragment.mCallback != null) {
                Log.e("devlog", "");
                homeFragment.mCallback.onHomeTabSelected(itemId);
                return;
            }
            return;
        }
        // Reached only on refusal; the literal 1 is Toast.LENGTH_LONG.
        Toast.makeText(homeFragment.getContext(), R.string.refused, 1).show();
    }
}
