package meta.uemapp.aisport.aliyun.activity;

import android.content.Context;

/**
 * @generated
 */
public class Hilt_SportFinishActivity$1 implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * @generated
   */
  public final Hilt_SportFinishActivity activity;

  /**
   * @generated
   */
  public Hilt_SportFinishActivity$1(Hilt_SportFinishActivity activity) {
    this.activity = activity;
  }

  /**
   * @generated
   */
  @Override
  public void onContextAvailable(Context context) {
    Hilt_SportFinishActivity activity = this.activity;
    // inject only once
    if (!activity.injected) {
      activity.injected = true;
      ((SportFinishActivity_GeneratedInjector) activity.generatedComponent()).injectSportFinishActivity((SportFinishActivity) activity);
    }
  }
}
