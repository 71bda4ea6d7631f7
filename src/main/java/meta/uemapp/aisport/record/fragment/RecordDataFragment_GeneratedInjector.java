/*
 * Declares the one call that injects dependencies into a RecordDataFragment instance.
 */
package meta.uemapp.aisport.record.fragment;

public interface RecordDataFragment_GeneratedInjector {
  void injectRecordDataFragment(RecordDataFragment recordDataFragment);
}
