package meta.uemapp.aisport.center.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * This listener triggers the one-time field injection of AccountSafeActivity.
 */
public class Hilt_AccountSafeActivity$1 implements OnContextAvailableListener {
  public final Hilt_AccountSafeActivity activity;

  public Hilt_AccountSafeActivity$1(Hilt_AccountSafeActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, as soon as its context is available.
  @Override
  public void onContextAvailable(Context context) {
    Hilt_AccountSafeActivity activity = this.activity;
    // The flag is set before injecting, so repeated callbacks never inject twice, even when the
    // first injection throws.
    if (!activity.injected) {
      activity.injected = true;
      ((AccountSafeActivity_GeneratedInjector) activity.generatedComponent()).injectAccountSafeActivity((AccountSafeActivity) activity);
    }
  }
}
