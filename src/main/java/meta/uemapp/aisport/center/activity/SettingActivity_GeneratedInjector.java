/*
 * Hilt_SettingActivity casts its component to this type to inject a SettingActivity.
 */
package meta.uemapp.aisport.center.activity;

public interface SettingActivity_GeneratedInjector {
  void injectSettingActivity(SettingActivity settingActivity);
}
