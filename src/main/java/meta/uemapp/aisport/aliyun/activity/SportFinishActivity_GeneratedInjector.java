package meta.uemapp.aisport.aliyun.activity;

/**
 * @generated
 */
public interface SportFinishActivity_GeneratedInjector {
  void injectSportFinishActivity(SportFinishActivity sportFinishActivity);
}
