/*
 * Formats a calendar title as the four-digit year and two-digit month of the given day, in the
 * device's default locale.
 */
package app.sport.ui.record.fragment;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

import meta.uemapp.aisport.record.fragment.RecordCalendarFragment;

public final class MonthTitleFormatter implements TitleFormatter {
	// 无状态的单例实现
	public final static MonthTitleFormatter INSTANCE = new MonthTitleFormatter();

	@Override
	public final CharSequence format(CalendarDay day) {
		int defaultPage = RecordCalendarFragment.DEFAULT_INDEX;
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
		// across users of the singleton; month three shows as 03.
		return new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(day.getDate());
	}
}
