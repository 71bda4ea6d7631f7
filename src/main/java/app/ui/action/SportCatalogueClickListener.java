/*
 * Routes a choice from the sport catalogue dialog to the next screen. Button index 0 opens an
 * action-score or a body-sport fragment, and index 1 a video action-score fragment or the system
 * video picker; the catalogue's isLocalSportScoreVideo flag decides which in both cases. Each new
 * fragment receives its settings in a Bundle under key_ strings and replaces the catalogue through
 * replaceFragment.
 */
package app.ui.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.ai.viapi.ui.fragment.BodySportCatalogueFragment;
import com.aliyun.ai.viapi.ui.fragment.BodySportFragment;
import com.aliyun.ai.viapi.ui.fragment.SportActionScoreFragment;
import com.aliyun.ai.viapi.ui.fragment.VideoSportActionScoreFragment;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportFeedbackBean;

public final class SportCatalogueClickListener implements DialogInterface.OnClickListener {
    public final BodySportCatalogueFragment fragment;
    /**
     * Model path, dats path, orientation flag, feedback bean and timer flag are captured per
     * listener and read only by the body-sport branch.
     */
    public final String modelPath;
    public final String datsPath;
    public final boolean isVertical;
    public final BodySportFeedbackBean feedbackBean;
    public final boolean isTimeCounter;

    public SportCatalogueClickListener(BodySportCatalogueFragment bodySportCatalogueFragment, String modelPath, String datsPath, boolean isVertical, BodySportFeedbackBean bodySportFeedbackBean, boolean isTimeCounter) {
        this.fragment = bodySportCatalogueFragment;
        this.modelPath = modelPath;
        this.datsPath = datsPath;
        this.isVertical = isVertical;
        this.feedbackBean = bodySportFeedbackBean;
        this.isTimeCounter = isTimeCounter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        BodySportCatalogueFragment bodySportCatalogueFragment = this.fragment;
        BodySportFeedbackBean bodySportFeedbackBean = this.feedbackBean;
        // Index values other than 0 and 1 match neither branch, so the click has no effect beyond
        // what the dialog does itself.
        if (i == 0) {
            if (bodySportCatalogueFragment.isLocalSportScoreVideo) {
                SportActionScoreFragment sportActionScoreFragment = new SportActionScoreFragment();
                Bundle bundle = new Bundle();
                // In the local-score case both paths are written as empty strings, not the
                // captured ones.
                bundle.putString("key_model_path", "");
                bundle.putString("key_dats_path", "");
                sportActionScoreFragment.setArguments(bundle);
                bodySportCatalogueFragment.replaceFragment(bodySportCatalogueFragment, sportActionScoreFragment);
                return;
            }
            // The regular path passes all five captured values, the feedback bean as a
            // Serializable, under the same key names the other branches use.
            BodySportFragment bodySportFragment = new BodySportFragment();
            Bundle bodySportBundle = new Bundle();
            bodySportBundle.putString("key_model_path", modelPath);
            bodySportBundle.putString("key_dats_path", datsPath);
            bodySportBundle.putBoolean("key_is_vertical_detect", isVertical);
            bodySportBundle.putSerializable("key_sport_feedback_bean", bodySportFeedbackBean);
            bodySportBundle.putBoolean("key_is_time_counter", isTimeCounter);
            bodySportFragment.setArguments(bodySportBundle);
            bodySportCatalogueFragment.replaceFragment(bodySportCatalogueFragment, bodySportFragment);
        } else if (i == 1) {
            if (bodySportCatalogueFragment.isLocalSportScoreVideo) {
                VideoSportActionScoreFragment videoScoreFragment = new VideoSportActionScoreFragment();
                Bundle videoBodySportBundle = new Bundle();
                // This branch reads model path, dats path, orientation and feedback bean from the
                // catalogue fragment's own fields rather than the captured values, and leaves
                // key_local_video_path empty.
                videoBodySportBundle.putString("key_model_path", bodySportCatalogueFragment.modelPath);
                videoBodySportBundle.putString("key_dats_path", bodySportCatalogueFragment.datsPath);
                videoBodySportBundle.putBoolean("key_is_vertical_detect", bodySportCatalogueFragment.isVertical);
                videoBodySportBundle.putSerializable("key_sport_feedback_bean", bodySportCatalogueFragment.feedbackBean);
                videoBodySportBundle.putString("key_local_video_path", "");
                videoScoreFragment.setArguments(videoBodySportBundle);
                bodySportCatalogueFragment.replaceFragment(bodySportCatalogueFragment, videoScoreFragment);
                return;
            }
            // Without local-score mode, index 1 asks the system for any video through a chooser;
            // the pick comes back to the fragment's onActivityResult with its requestCode.
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            bodySportCatalogueFragment.startActivityForResult(Intent.createChooser(intent, "选择视频..."), bodySportCatalogueFragment.requestCode);
        }
    }
}
