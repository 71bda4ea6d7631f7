package meta.uemapp.aisport.center.activity;

/**
 * Hilt_DeleteActivity casts its component to this type to inject a DeleteActivity.
 */
public interface DeleteActivity_GeneratedInjector {
  void injectDeleteActivity(DeleteActivity deleteActivity);
}
