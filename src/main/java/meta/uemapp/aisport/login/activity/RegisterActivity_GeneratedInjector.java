/*
 * Contract through which RegisterActivity receives its injected dependencies.
 */
package meta.uemapp.aisport.login.activity;

/**
 * <p>Injects RegisterActivity</p>
 */
public interface RegisterActivity_GeneratedInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
