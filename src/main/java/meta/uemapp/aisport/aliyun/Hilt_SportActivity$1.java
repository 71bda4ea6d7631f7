package meta.uemapp.aisport.aliyun;

import android.content.Context;

/**
 * @generated
 */
public class Hilt_SportActivity$1 implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * @generated
   */
  public final Hilt_SportActivity activity;

  /**
   * @generated
   */
  public Hilt_SportActivity$1(Hilt_SportActivity activity) {
    this.activity = activity;
  }

  /**
   * @generated
   */
  @Override
  public void onContextAvailable(Context context) {
    Hilt_SportActivity activity = this.activity;
    // inject only once
    if (!activity.injected) {
      activity.injected = true;
      ((SportActivity_GeneratedInjector) activity.generatedComponent()).injectSportActivity((SportActivity) activity);
    }
  }
}
