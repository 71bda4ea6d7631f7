package meta.uemapp.aisport.center.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * This listener triggers the one-time field injection of SettingActivity.
 */
public class Hilt_SettingActivity$1 implements OnContextAvailableListener {
  public final Hilt_SettingActivity activity;

  public Hilt_SettingActivity$1(Hilt_SettingActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, as soon as its context is available.
  @Override
  public void onContextAvailable(Context context) {
    Hilt_SettingActivity activity = this.activity;
    // The flag is set before injecting, so a re-entrant or repeated callback skips injection even
    // if injection throws.
    if (!activity.injected) {
      activity.injected = true;
      ((SettingActivity_GeneratedInjector) activity.generatedComponent()).injectSettingActivity((SettingActivity) activity);
    }
  }
}
