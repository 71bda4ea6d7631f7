/*
 * Handles a tap on a home tab row. It reads the HomeTabItem stored as the row view's tag and looks
 * up the adapter's item listener, doing nothing when none is set. It then requests camera and
 * storage permissions through RxPermissions. The result goes to HomeTabPermissionConsumer together
 * with the fragment and tab item.
 */
package app.ui.click;

import android.view.View;

import app.ui.action.HomeTabPermissionConsumer;

import com.aliyun.ai.viapi.ui.adapter.HomeAdapter;
import com.aliyun.ai.viapi.ui.fragment.HomeFragment;
import com.aliyun.ai.viapi.ui.homepage.model.HomeTabItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

public final class HomeItemClickListener implements View.OnClickListener {

    public final HomeAdapter.HomeViewHolder viewHolder;
    public final View itemView;

    public HomeItemClickListener(HomeAdapter.HomeViewHolder viewHolder, View itemView) {
        this.viewHolder = viewHolder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        HomeTabItem tag = (HomeTabItem) itemView.getTag();
        HomeAdapter.OnItemClickListener listener = viewHolder.adapter.onItemClickListener;
        if (listener != null) {
            // The listener is cast to HomeFragment, so any other listener type throws a
            // ClassCastException here.
            HomeFragment fragment = (HomeFragment) listener;
            RxPermissions permissions = new RxPermissions(fragment);
            String[] requested = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};
            // The tag is captured at click time, so the consumer acts on the tab that was tapped
            // even if the row is later rebound.
            permissions.request(requested).subscribe(new HomeTabPermissionConsumer(fragment, tag));
        }
    }
}
