package meta.uemapp.aisport.login.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the activity once, as soon as its context is available.
public class Hilt_LoginActivity$1 implements OnContextAvailableListener {
  public final Hilt_LoginActivity activity;

  public Hilt_LoginActivity$1(Hilt_LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    Hilt_LoginActivity activity = this.activity;
    // The flag is set before injecting, so injection happens at most once even if the context
    // becomes available again.
    if (!activity.injected) {
      activity.injected = true;
      ((LoginActivity_GeneratedInjector) activity.generatedComponent()).injectLoginActivity((LoginActivity) activity);
    }
  }
}
