package meta.uemapp.aisport.record;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the activity once, as soon as its context is available.
public class Hilt_RecordActivity$1 implements OnContextAvailableListener {
  public final Hilt_RecordActivity activity;

  public Hilt_RecordActivity$1(Hilt_RecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    Hilt_RecordActivity activity = this.activity;
    // The flag is set before injecting, so injection happens at most once even if the context
    // becomes available again.
    if (!activity.injected) {
      activity.injected = true;
      ((RecordActivity_GeneratedInjector) activity.generatedComponent()).injectRecordActivity((RecordActivity) activity);
    }
  }
}
