package meta.uemapp.aisport.aliyun.activity;

import android.content.Context;

/**
 * @generated
 */
public class Hilt_SportVideoActivity$1 implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * @generated
   */
  public final Hilt_SportVideoActivity activity;

  /**
   * @generated
   */
  public Hilt_SportVideoActivity$1(Hilt_SportVideoActivity activity) {
    this.activity = activity;
  }

  /**
   * @generated
   */
  @Override
  public void onContextAvailable(Context context) {
    Hilt_SportVideoActivity activity = this.activity;
    // inject only once
    if (!activity.injected) {
      activity.injected = true;
      ((SportVideoActivity_GeneratedInjector) activity.generatedComponent()).injectSportVideoActivity((SportVideoActivity) activity);
    }
  }
}
