package meta.uemapp.aisport.aliyun.activity;

/**
 * @generated
 */
public interface SportVideoActivity_GeneratedInjector {
  void injectSportVideoActivity(SportVideoActivity sportVideoActivity);
}
