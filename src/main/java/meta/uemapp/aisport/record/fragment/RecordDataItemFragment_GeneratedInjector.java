/*
 * Declares the one call that injects dependencies into a RecordDataItemFragment instance.
 */
package meta.uemapp.aisport.record.fragment;

public interface RecordDataItemFragment_GeneratedInjector {
  void injectRecordDataItemFragment(RecordDataItemFragment recordDataItemFragment);
}
