package meta.uemapp.aisport.aliyun.activity;

import android.content.Context;

/**
 * @generated
 */
public class Hilt_SportVideoSettingActivity$1 implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * @generated
   */
  public final Hilt_SportVideoSettingActivity activity;

  /**
   * @generated
   */
  public Hilt_SportVideoSettingActivity$1(Hilt_SportVideoSettingActivity activity) {
    this.activity = activity;
  }

  /**
   * @generated
   */
  @Override
  public void onContextAvailable(Context context) {
    Hilt_SportVideoSettingActivity activity = this.activity;
    // inject only once
    if (!activity.injected) {
      activity.injected = true;
      ((SportVideoSettingActivity_GeneratedInjector) activity.generatedComponent()).injectSportVideoSettingActivity((SportVideoSettingActivity) activity);
    }
  }
}
