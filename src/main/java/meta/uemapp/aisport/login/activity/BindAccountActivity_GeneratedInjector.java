/*
 * Contract through which BindAccountActivity receives its injected dependencies.
 */
package meta.uemapp.aisport.login.activity;

/**
 * <p>Injects BindAccountActivity</p>
 */
public interface BindAccountActivity_GeneratedInjector {
  void injectBindAccountActivity(BindAccountActivity bindAccountActivity);
}
