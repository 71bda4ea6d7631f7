package meta.uemapp.aisport.aliyun.activity;

/**
 * @generated
 */
public interface SportNotStartActivity_GeneratedInjector {
  void injectSportNotStartActivity(SportNotStartActivity sportNotStartActivity);
}
