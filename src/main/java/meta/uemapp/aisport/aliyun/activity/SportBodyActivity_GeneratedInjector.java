package meta.uemapp.aisport.aliyun.activity;

/**
 * @generated
 */
public interface SportBodyActivity_GeneratedInjector {
  void injectSportBodyActivity(SportBodyActivity sportBodyActivity);
}
