/* Stand-in for material-calendarview 1.4.3's DayViewFacade (its AAR links the old support library): spans for a day's text. */
package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();

    public void addSpan(Object span) {
        spans.add(span);
    }
}
