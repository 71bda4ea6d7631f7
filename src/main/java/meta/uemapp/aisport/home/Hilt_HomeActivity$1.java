package meta.uemapp.aisport.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener that triggers field injection for the activity it was built with.
 */
public class Hilt_HomeActivity$1 implements OnContextAvailableListener {
  public final Hilt_HomeActivity activity;

  public Hilt_HomeActivity$1(Hilt_HomeActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, the first time a context becomes available.
  @Override
  public void onContextAvailable(Context context) {
    // The flag is set before inject runs, so a repeated callback never injects twice.
    if (!activity.injected) {
      activity.injected = true;
      ((HomeActivity_GeneratedInjector) activity.generatedComponent()).injectHomeActivity((HomeActivity) activity);
    }
  }
}
