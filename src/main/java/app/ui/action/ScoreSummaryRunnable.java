/*
 * Publishes a live action score: it writes the fragment's total and, when present, nine limb
 * scores from actionScore into resultMap under display labels, then passes the map to the
 * performance popup.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.SportActionScoreFragment;

public final class ScoreSummaryRunnable implements Runnable {
    public final SportActionScoreFragment fragment;

    public ScoreSummaryRunnable(SportActionScoreFragment sportActionScoreFragment) {
        this.fragment = sportActionScoreFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The total is written before the null check, so it is refreshed even when no limb scores
        // are available.
        this.fragment.resultMap.put("总分：", this.fragment.actionScore.getScore_total());
        // Indexes 0 to 8 use the same label order as KeyPointScoreRunnable, so a limb array
        // shorter than nine entries would throw.
        if (this.fragment.actionScore.getScore_limb() != null) {
            this.fragment.resultMap.put("右大臂得分:", this.fragment.actionScore.getScore_limb()[0]);
            this.fragment.resultMap.put("右小臂得分:", this.fragment.actionScore.getScore_limb()[1]);
            this.fragment.resultMap.put("左大臂得分:", this.fragment.actionScore.getScore_limb()[2]);
            this.fragment.resultMap.put("左小臂得分:", this.fragment.actionScore.getScore_limb()[3]);
            this.fragment.resultMap.put("右大腿得分:", this.fragment.actionScore.getScore_limb()[4]);
            this.fragment.resultMap.put("右小腿得分:", this.fragment.actionScore.getScore_limb()[5]);
            this.fragment.resultMap.put("左大腿得分:", this.fragment.actionScore.getScore_limb()[6]);
            this.fragment.resultMap.put("左小腿得分:", this.fragment.actionScore.getScore_limb()[7]);
            this.fragment.resultMap.put("身体躯干:", this.fragment.actionScore.getScore_limb()[8]);
        }
        this.fragment.performancePopup.setData(this.fragment.resultMap);
    }
}
