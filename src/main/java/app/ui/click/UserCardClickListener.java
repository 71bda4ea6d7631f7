/*
 * Asks the user to confirm before a custom card is deleted. On a tap, it reads the row's item and
 * its position from two view tags. Only VBUserCustomCardModel items go further. The fragment is
 * found through the adapter's remove listener, cast to VBPicturePickView, and then its card click
 * listener. The dialog's delete button hands the fragment, model and position to
 * HumanSegDeleteCardListener, and cancel only dismisses it.
 */
package app.ui.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.action.DismissClickListener;
import app.ui.action.HumanSegDeleteCardListener;

import com.aliyun.ai.viapi.ui.adapter.HumanSegVBAdapter;
import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.ui.model.BaseVBItem;
import com.aliyun.ai.viapi.ui.model.VBUserCustomCardModel;
import com.aliyun.ai.viapi.ui.widget.VBPicturePickView;

import meta.uemapp.aisport.R;

public final class UserCardClickListener implements View.OnClickListener {

    public final HumanSegVBAdapter.UserCustomViewHolder viewHolder;
    public final View itemView;

    public UserCardClickListener(HumanSegVBAdapter.UserCustomViewHolder viewHolder, View itemView) {
        this.viewHolder = viewHolder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        BaseVBItem tag = (BaseVBItem) itemView.getTag();
        // The position is unboxed before the instanceof check, so a row without this tag throws a
        // NullPointerException even when it is not a custom card.
        int position = (Integer) itemView.getTag(R.id.vb_card_pos_tag_key);
        if (tag instanceof VBUserCustomCardModel) {
            HumanSegVBAdapter.OnCardRemoveListener removeListener = viewHolder.adapter.onCardRemoveListener;
            if (removeListener != null) {
                VBUserCustomCardModel model = (VBUserCustomCardModel) tag;
                VBPicturePickView.OnCardItemClickListener cardListener = ((VBPicturePickView) removeListener).onCardItemClickListener;
                if (cardListener != null) {
                    // Both casts in this chain throw a ClassCastException if the listeners are of
                    // other types. A null listener at either step ends the click quietly.
                    HumanSegmentFragment fragment = (HumanSegmentFragment) cardListener;
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    String message = fragment.getContext().getString(R.string.vb_delete_question);
                    builder.setMessage(message);
                    builder.setPositiveButton(fragment.getContext().getString(R.string.vb_delete),
                            new HumanSegDeleteCardListener(fragment, model, position));
                    builder.setNegativeButton(fragment.getContext().getString(R.string.common_cancel),
                            DismissClickListener.INSTANCE);
                    builder.show();
                }
            }
        }
    }
}
