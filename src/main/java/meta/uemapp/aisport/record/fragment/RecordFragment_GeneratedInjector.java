/*
 * Declares the one call that injects dependencies into a RecordFragment instance.
 */
package meta.uemapp.aisport.record.fragment;

public interface RecordFragment_GeneratedInjector {
  void injectRecordFragment(RecordFragment recordFragment);
}
