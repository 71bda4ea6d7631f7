package meta.uemapp.aisport.center;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * This listener triggers the one-time field injection of CenterActivity.
 */
public class Hilt_CenterActivity$1 implements OnContextAvailableListener {
  public final Hilt_CenterActivity activity;

  public Hilt_CenterActivity$1(Hilt_CenterActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, as soon as its context is available.
  @Override
  public void onContextAvailable(Context context) {
    Hilt_CenterActivity activity = this.activity;
    // The flag is set before injecting, so a re-entrant or repeated callback skips injection even
    // if injection throws.
    if (!activity.injected) {
      activity.injected = true;
      ((CenterActivity_GeneratedInjector) activity.generatedComponent()).injectCenterActivity((CenterActivity) activity);
    }
  }
}
