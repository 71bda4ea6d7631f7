package meta.uemapp.aisport.aliyun.activity;

import android.content.Context;

/**
 * @generated
 */
public class Hilt_SportNotStartActivity$1 implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * @generated
   */
  public final Hilt_SportNotStartActivity activity;

  /**
   * @generated
   */
  public Hilt_SportNotStartActivity$1(Hilt_SportNotStartActivity activity) {
    this.activity = activity;
  }

  /**
   * @generated
   */
  @Override
  public void onContextAvailable(Context context) {
    Hilt_SportNotStartActivity activity = this.activity;
    // inject only once
    if (!activity.injected) {
      activity.injected = true;
      ((SportNotStartActivity_GeneratedInjector) activity.generatedComponent()).injectSportNotStartActivity((SportNotStartActivity) activity);
    }
  }
}
