/*
 * Contract through which ChangePwdActivity receives its injected dependencies.
 */
package meta.uemapp.aisport.login.activity;

/**
 * <p>Injects ChangePwdActivity</p>
 */
public interface ChangePwdActivity_GeneratedInjector {
  void injectChangePwdActivity(ChangePwdActivity changePwdActivity);
}
