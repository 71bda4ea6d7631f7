package meta.uemapp.aisport.aliyun.activity;

/**
 * @generated
 */
public interface SportVideoSettingActivity_GeneratedInjector {
  void injectSportVideoSettingActivity(SportVideoSettingActivity sportVideoSettingActivity);
}
