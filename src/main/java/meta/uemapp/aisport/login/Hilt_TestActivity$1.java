package meta.uemapp.aisport.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the activity once, as soon as its context is available.
public class Hilt_TestActivity$1 implements OnContextAvailableListener {
  public final Hilt_TestActivity activity;

  public Hilt_TestActivity$1(Hilt_TestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    // The field is read into a local once per call.
    Hilt_TestActivity activity = this.activity;
    // The flag makes injection happen at most once, even if the context becomes available again.
    if (!activity.injected) {
      activity.injected = true;
      ((TestActivity_GeneratedInjector) activity.generatedComponent()).injectTestActivity((TestActivity) activity);
    }
  }
}
