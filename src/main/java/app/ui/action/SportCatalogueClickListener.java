package app.ui.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.ai.viapi.ui.fragment.BodySportCatalogueFragment;
import com.aliyun.ai.viapi.ui.fragment.BodySportFragment;
import com.aliyun.ai.viapi.ui.fragment.SportActionScoreFragment;
import com.aliyun.ai.viapi.ui.fragment.VideoSportActionScoreFragment;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportFeedbackBean;

/**
 * Handles the two-item choice dialog of the sport catalogue: item 0 opens a live view, item 1 a
 * video view or a video picker.
 */
public final class SportCatalogueClickListener implements DialogInterface.OnClickListener {
    public final BodySportCatalogueFragment fragment;
    public final String modelPath;
    public final String datsPath;
    public final boolean isVertical;
    public final BodySportFeedbackBean feedbackBean;
    public final boolean isTimeCounter;

    public SportCatalogueClickListener(BodySportCatalogueFragment bodySportCatalogueFragment, String str, String str2, boolean z, BodySportFeedbackBean bodySportFeedbackBean, boolean z2) {
        this.fragment = bodySportCatalogueFragment;
        this.modelPath = str;
        this.datsPath = str2;
        this.isVertical = z;
        this.feedbackBean = bodySportFeedbackBean;
        this.isTimeCounter = z2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        BodySportCatalogueFragment bodySportCatalogueFragment = this.fragment;
        String str = this.modelPath;
        String str2 = this.datsPath;
        boolean z = this.isVertical;
        BodySportFeedbackBean bodySportFeedbackBean = this.feedbackBean;
        boolean z2 = this.isTimeCounter;
        // Other indexes do nothing.
        if (i == 0) {
            // In local score-video mode the live score fragment gets empty model and data paths.
            if (bodySportCatalogueFragment.isLocalSportScoreVideo) {
                SportActionScoreFragment sportActionScoreFragment = new SportActionScoreFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_model_path", "");
                bundle.putString("key_dats_path", "");
                sportActionScoreFragment.setArguments(bundle);
                bodySportCatalogueFragment.replaceFragment(bodySportCatalogueFragment, sportActionScoreFragment);
                return;
            }
            // Live sport detection takes the paths, orientation, feedback bean and timer flag
            // captured when the listener was built.
            BodySportFragment bodySportFragment = new BodySportFragment();
            Bundle bodySportBundle = new Bundle();
            bodySportBundle.putString("key_model_path", str);
            bodySportBundle.putString("key_dats_path", str2);
            bodySportBundle.putBoolean("key_is_vertical_detect", z);
            bodySportBundle.putSerializable("key_sport_feedback_bean", bodySportFeedbackBean);
            bodySportBundle.putBoolean("key_is_time_counter", z2);
            bodySportFragment.setArguments(bodySportBundle);
            bodySportCatalogueFragment.replaceFragment(bodySportCatalogueFragment, bodySportFragment);
        } else if (i == 1) {
            // In local score-video mode the values come from the fragment's own fields, not those
            // captured here, and the video path is empty.
            if (bodySportCatalogueFragment.isLocalSportScoreVideo) {
                boolean z3 = bodySportCatalogueFragment.isVertical;
                VideoSportActionScoreFragment videoScoreFragment = new VideoSportActionScoreFragment();
                Bundle videoBodySportBundle = new Bundle();
                videoBodySportBundle.putString("key_model_path", bodySportCatalogueFragment.modelPath);
                videoBodySportBundle.putString("key_dats_path", bodySportCatalogueFragment.datsPath);
                videoBodySportBundle.putBoolean("key_is_vertical_detect", z3);
                videoBodySportBundle.putSerializable("key_sport_feedback_bean", bodySportCatalogueFragment.feedbackBean);
                videoBodySportBundle.putString("key_local_video_path", "");
                videoScoreFragment.setArguments(videoBodySportBundle);
                bodySportCatalogueFragment.replaceFragment(bodySportCatalogueFragment, videoScoreFragment);
                return;
            }
            // Otherwise the user picks a video; the result comes back to the fragment under its
            // request code.
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            bodySportCatalogueFragment.startActivityForResult(Intent.createChooser(intent, "选择视频..."), bodySportCatalogueFragment.requestCode);
        }
    }
}
