/*
 * Contract the fragment component implements to inject a SportFragment's members.
 */
package meta.uemapp.aisport.aliyun.fragment;

public interface SportFragment_GeneratedInjector {
  void injectSportFragment(SportFragment fragment);
}
