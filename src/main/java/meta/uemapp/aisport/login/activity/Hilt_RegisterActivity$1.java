package meta.uemapp.aisport.login.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the activity once, as soon as its context is available.
public class Hilt_RegisterActivity$1 implements OnContextAvailableListener {
  public final Hilt_RegisterActivity activity;

  public Hilt_RegisterActivity$1(Hilt_RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    Hilt_RegisterActivity activity = this.activity;
    // The flag is set before injecting, so injection happens at most once even if the context
    // becomes available again.
    if (!activity.injected) {
      activity.injected = true;
      ((RegisterActivity_GeneratedInjector) activity.generatedComponent()).injectRegisterActivity((RegisterActivity) activity);
    }
  }
}
