/*
 * Contract through which LoginActivity receives its injected dependencies.
 */
package meta.uemapp.aisport.login.activity;

/**
 * <p>Injects LoginActivity</p>
 */
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
