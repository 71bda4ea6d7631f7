package meta.uemapp.aisport.aliyun.activity;

/**
 * @generated
 */
public interface SportDetailActivity_GeneratedInjector {
  void injectSportDetailActivity(SportDetailActivity sportDetailActivity);
}
