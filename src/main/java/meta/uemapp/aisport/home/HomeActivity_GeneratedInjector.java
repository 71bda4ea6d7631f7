/*
 * Contract the activity component is cast to for injecting HomeActivity.
 */
package meta.uemapp.aisport.home;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
