package meta.uemapp.aisport.activity;

import android.content.Context;

/**
 * @generated
 */
public class Hilt_MainActivity$1 implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * @generated
   */
  public final Hilt_MainActivity activity;

  /**
   * @generated
   */
  public Hilt_MainActivity$1(Hilt_MainActivity activity) {
    this.activity = activity;
  }

  /**
   * @generated
   */
  @Override
  public void onContextAvailable(Context context) {
    Hilt_MainActivity activity = this.activity;
    // inject only once
    if (!activity.injected) {
      activity.injected = true;
      ((MainActivity_GeneratedInjector) activity.generatedComponent()).injectMainActivity((MainActivity) activity);
    }
  }
}
