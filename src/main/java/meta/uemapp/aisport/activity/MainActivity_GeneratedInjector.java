package meta.uemapp.aisport.activity;

/**
 * @generated
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
