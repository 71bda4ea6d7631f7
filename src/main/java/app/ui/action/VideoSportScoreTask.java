/*
 * Copies the total score and, when present, nine per-limb scores from the fragment's action score
 * into its score map. It then passes the map to the popup.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoSportActionScoreFragment;

/**
 * Shows the sport-action scores in the popup.
 */
public final class VideoSportScoreTask implements Runnable {
    public final VideoSportActionScoreFragment fragment;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     */
    public VideoSportScoreTask(VideoSportActionScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoSportActionScoreFragment fragment = this.fragment;
        fragment.scoreMap.put("总分：", fragment.actionScore.getScore_total());
        // Limb scores are optional. When present, indices 0 to 8 feed the arm, leg and torso
        // labels, so the array must hold at least nine entries.
        if (fragment.actionScore.getScore_limb() != null) {
            fragment.scoreMap.put("右大臂得分:", fragment.actionScore.getScore_limb()[0]);
            fragment.scoreMap.put("右小臂得分:", fragment.actionScore.getScore_limb()[1]);
            fragment.scoreMap.put("左大臂得分:", fragment.actionScore.getScore_limb()[2]);
            fragment.scoreMap.put("左小臂得分:", fragment.actionScore.getScore_limb()[3]);
            fragment.scoreMap.put("右大腿得分:", fragment.actionScore.getScore_limb()[4]);
            fragment.scoreMap.put("右小腿得分:", fragment.actionScore.getScore_limb()[5]);
            fragment.scoreMap.put("左大腿得分:", fragment.actionScore.getScore_limb()[6]);
            fragment.scoreMap.put("左小腿得分:", fragment.actionScore.getScore_limb()[7]);
            fragment.scoreMap.put("身体躯干:", fragment.actionScore.getScore_limb()[8]);
        }
        // This task does not clear the map, so when limb scores are missing, the earlier limb
        // entries stay visible next to the new total.
        fragment.popupWindow.setData(fragment.scoreMap);
    }
}
