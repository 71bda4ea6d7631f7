/*
 * Forwards a tap on an icon-font row to the adapter's item listener. It passes the BaseVBItem held
 * in the row view's tag, and does nothing when no listener is set. The listener is cast to
 * VBPicturePickView, so any other type throws a ClassCastException.
 */
package app.ui.click;

import android.view.View;

import com.aliyun.ai.viapi.ui.adapter.HumanSegVBAdapter;
import com.aliyun.ai.viapi.ui.model.BaseVBItem;
import com.aliyun.ai.viapi.ui.widget.VBPicturePickView;

public final class IconFontClickListener implements View.OnClickListener {

    public final HumanSegVBAdapter.IconFontViewHolder viewHolder;
    public final View itemView;

    public IconFontClickListener(HumanSegVBAdapter.IconFontViewHolder viewHolder, View itemView) {
        this.viewHolder = viewHolder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        BaseVBItem tag = (BaseVBItem) itemView.getTag();
        HumanSegVBAdapter.OnItemClickListener listener = viewHolder.adapter.onItemClickListener;
        if (listener != null) {
            ((VBPicturePickView) listener).onItemClick(tag);
        }
    }
}
