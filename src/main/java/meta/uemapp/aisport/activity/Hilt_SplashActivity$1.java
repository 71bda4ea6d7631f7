package meta.uemapp.aisport.activity;

import android.content.Context;

/**
 * @generated
 */
public class Hilt_SplashActivity$1 implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * @generated
   */
  public final Hilt_SplashActivity activity;

  /**
   * @generated
   */
  public Hilt_SplashActivity$1(Hilt_SplashActivity activity) {
    this.activity = activity;
  }

  /**
   * @generated
   */
  @Override
  public void onContextAvailable(Context context) {
    Hilt_SplashActivity activity = this.activity;
    // inject only once
    if (!activity.injected) {
      activity.injected = true;
      ((SplashActivity_GeneratedInjector) activity.generatedComponent()).injectSplashActivity((SplashActivity) activity);
    }
  }
}
