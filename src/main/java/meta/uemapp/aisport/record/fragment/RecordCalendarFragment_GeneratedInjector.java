/*
 * Declares the one call that injects dependencies into a RecordCalendarFragment instance.
 */
package meta.uemapp.aisport.record.fragment;

public interface RecordCalendarFragment_GeneratedInjector {
  void injectRecordCalendarFragment(RecordCalendarFragment recordCalendarFragment);
}
