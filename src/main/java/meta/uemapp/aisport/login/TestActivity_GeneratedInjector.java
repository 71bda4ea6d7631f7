/*
 * Contract through which TestActivity receives its injected dependencies.
 */
package meta.uemapp.aisport.login;

/**
 * <p>Injects TestActivity</p>
 */
public interface TestActivity_GeneratedInjector {
  void injectTestActivity(TestActivity testActivity);
}
