package meta.uemapp.aisport.aliyun.activity;

import android.content.Context;

/**
 * @generated
 */
public class Hilt_SportDetailActivity$1 implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * @generated
   */
  public final Hilt_SportDetailActivity activity;

  /**
   * @generated
   */
  public Hilt_SportDetailActivity$1(Hilt_SportDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * @generated
   */
  @Override
  public void onContextAvailable(Context context) {
    Hilt_SportDetailActivity activity = this.activity;
    // inject only once
    if (!activity.injected) {
      activity.injected = true;
      ((SportDetailActivity_GeneratedInjector) activity.generatedComponent()).injectSportDetailActivity((SportDetailActivity) activity);
    }
  }
}
