/* Stand-in for material-calendarview 1.4.3's DayViewDecorator (its AAR links the old support library). */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
