/*
 * Deletes the background image file recorded on a user custom card and returns whether a file was
 * removed. HumanSegDeleteCardListener runs it on the RxJava io scheduler after the card has
 * already left the list.
 */
package app.ui.action;

import android.text.TextUtils;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.ui.model.VBUserCustomCardModel;
import com.aliyun.ai.viapi.util.Logs;

import app.util.RegexUtils;

import java.io.File;
import java.util.concurrent.Callable;

public final class DeleteBgImageCallable implements Callable {
    public final VBUserCustomCardModel card;

    public DeleteBgImageCallable(VBUserCustomCardModel card) {
        this.card = card;
    }

    @Override
    public final Object call() {
        boolean didDelete;
        VBUserCustomCardModel card = this.card;
        String TAG = HumanSegmentFragment.TAG;
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(card.bgImagePath)) {
            didDelete = false;
        } else {
            File file = new File(card.bgImagePath);
            Logs.info(HumanSegmentFragment.TAG, RegexUtils.builder("delete BgImageName = ").append(card.bgImagePath).append(", getAbsolutePath() = ").append(file.getAbsolutePath()).toString());
            // A missing file also returns false. Otherwise the result is whatever File.delete
            // returns, so false can mean either an absent path or a failed delete.
            if (file.exists()) {
                didDelete = file.delete();
            } else {
                didDelete = false;
            }
        }
        return didDelete;
    }
}
