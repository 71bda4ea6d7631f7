package meta.uemapp.aisport.aliyun.activity;

import android.content.Context;

/**
 * @generated
 */
public class Hilt_SportBodyActivity$1 implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * @generated
   */
  public final Hilt_SportBodyActivity activity;

  /**
   * @generated
   */
  public Hilt_SportBodyActivity$1(Hilt_SportBodyActivity activity) {
    this.activity = activity;
  }

  /**
   * @generated
   */
  @Override
  public void onContextAvailable(Context context) {
    Hilt_SportBodyActivity activity = this.activity;
    // inject only once
    if (!activity.injected) {
      activity.injected = true;
      ((SportBodyActivity_GeneratedInjector) activity.generatedComponent()).injectSportBodyActivity((SportBodyActivity) activity);
    }
  }
}
