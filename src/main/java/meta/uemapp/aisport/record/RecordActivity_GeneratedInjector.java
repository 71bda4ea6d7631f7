package meta.uemapp.aisport.record;

/**
 * <p>Injects RecordActivity</p>
 */
public interface RecordActivity_GeneratedInjector {
  /**
   * The activity component is cast to this type to inject RecordActivity.
   */
  void injectRecordActivity(RecordActivity recordActivity);
}
