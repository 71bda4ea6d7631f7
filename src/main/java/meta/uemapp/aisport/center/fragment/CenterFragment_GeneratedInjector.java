/*
 * Hilt_CenterFragment casts its Hilt component to this to inject a CenterFragment.
 */
package meta.uemapp.aisport.center.fragment;

public interface CenterFragment_GeneratedInjector {
  void injectCenterFragment(CenterFragment centerFragment);
}
