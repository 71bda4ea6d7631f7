/*
 * Copies the fragment's latest action score into its display cache and hands the cache to the
 * performance popup. It reads the limb scores and the total from the same actionScore object that
 * KeyPointProcessRunnable passes to the native match call before queuing this task.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.SportActionScoreReadKeyPointByLocalFragment;

public final class KeyPointScoreRunnable implements Runnable {
    public final SportActionScoreReadKeyPointByLocalFragment fragment;

    public KeyPointScoreRunnable(SportActionScoreReadKeyPointByLocalFragment sportActionScoreReadKeyPointByLocalFragment) {
        this.fragment = sportActionScoreReadKeyPointByLocalFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        SportActionScoreReadKeyPointByLocalFragment sportActionScoreReadKeyPointByLocalFragment = this.fragment;
        // Limb scores are copied only when the array exists; indexes 0 to 8 go under fixed labels
        // for right upper arm, right forearm, left upper arm, left forearm, right thigh, right
        // calf, left thigh, left calf and torso, so the array needs at least nine entries.
        if (sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb() != null) {
            sportActionScoreReadKeyPointByLocalFragment.actionCache.put("右大臂得分:", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb()[0]);
            sportActionScoreReadKeyPointByLocalFragment.actionCache.put("右小臂得分:", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb()[1]);
            sportActionScoreReadKeyPointByLocalFragment.actionCache.put("左大臂得分:", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb()[2]);
            sportActionScoreReadKeyPointByLocalFragment.actionCache.put("左小臂得分:", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb()[3]);
            sportActionScoreReadKeyPointByLocalFragment.actionCache.put("右大腿得分:", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb()[4]);
            sportActionScoreReadKeyPointByLocalFragment.actionCache.put("右小腿得分:", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb()[5]);
            sportActionScoreReadKeyPointByLocalFragment.actionCache.put("左大腿得分:", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb()[6]);
            sportActionScoreReadKeyPointByLocalFragment.actionCache.put("左小腿得分:", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb()[7]);
            sportActionScoreReadKeyPointByLocalFragment.actionCache.put("身体躯干:", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_limb()[8]);
        }
        // The total is stored even when limb scores are missing, and the same keys are written on
        // every call, so each frame refreshes the same entries.
        sportActionScoreReadKeyPointByLocalFragment.actionCache.put("总分：", sportActionScoreReadKeyPointByLocalFragment.actionScore.getScore_total());
        sportActionScoreReadKeyPointByLocalFragment.performancePopup.setData(sportActionScoreReadKeyPointByLocalFragment.actionCache);
    }
}
