package meta.uemapp.aisport.activity;

/**
 * @generated
 */
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
