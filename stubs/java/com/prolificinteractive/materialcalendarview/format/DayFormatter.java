/* Stand-in for material-calendarview 1.4.3's DayFormatter (its AAR links the old support library). */
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayFormatter {
    String format(CalendarDay day);
}
