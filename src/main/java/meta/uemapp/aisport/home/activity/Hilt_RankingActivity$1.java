package meta.uemapp.aisport.home.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener that triggers field injection for the activity it was constructed with.
 */
public class Hilt_RankingActivity$1 implements OnContextAvailableListener {
  public final Hilt_RankingActivity activity;

  public Hilt_RankingActivity$1(Hilt_RankingActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, the first time a context becomes available.
  @Override
  public void onContextAvailable(Context context) {
    // Setting the flag before inject means a repeated callback never injects a second time.
    if (!activity.injected) {
      activity.injected = true;
      ((RankingActivity_GeneratedInjector) activity.generatedComponent()).injectRankingActivity((RankingActivity) activity);
    }
  }
}
