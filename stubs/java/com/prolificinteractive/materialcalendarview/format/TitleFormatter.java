/* Stand-in for material-calendarview 1.4.3's TitleFormatter (its AAR links the old support library). */
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
