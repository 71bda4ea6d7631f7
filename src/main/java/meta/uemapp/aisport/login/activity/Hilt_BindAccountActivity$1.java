package meta.uemapp.aisport.login.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the activity once, as soon as its context is available.
public class Hilt_BindAccountActivity$1 implements OnContextAvailableListener {
  public final Hilt_BindAccountActivity activity;

  public Hilt_BindAccountActivity$1(Hilt_BindAccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    Hilt_BindAccountActivity activity = this.activity;
    // The flag is set before injecting, so injection happens at most once even if the context
    // becomes available again.
    if (!activity.injected) {
      activity.injected = true;
      ((BindAccountActivity_GeneratedInjector) activity.generatedComponent()).injectBindAccountActivity((BindAccountActivity) activity);
    }
  }
}
