package meta.uemapp.aisport.aliyun;

/**
 * @generated
 */
public interface SportActivity_GeneratedInjector {
  void injectSportActivity(SportActivity sportActivity);
}
