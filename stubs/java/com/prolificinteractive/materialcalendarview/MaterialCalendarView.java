/*
 * Stand-in for material-calendarview 1.4.3's MaterialCalendarView (its AAR links the old support
 * library, which is not served here): one month at a time as a title between two arrows, a row of
 * week day labels and six weeks of day cells; the arrows move between the minimum and maximum
 * dates' months; days outside that range are disabled; decorators add spans to the day texts.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.prolificinteractive.materialcalendarview.format.DayFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The view is a 7-by-7 grid of text cells: the top row holds the week-day labels, and the other
 * six rows start on the state's first day of the week. Every setter that changes the look, and
 * every state commit, redraws through render. turn changes the shown month only while that month
 * overlaps the minimum-to-maximum range, and commit moves it back when it lies after the maximum.
 */
public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;

    private final ImageView left;
    private final ImageView right;
    private final TextView title;
    private final TextView[] cells = new TextView[7 * 7];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CharSequence[] weekDayLabels;
    private TitleFormatter titleFormatter;
    private DayFormatter dayFormatter;
    private int selectionMode;
    private State state = new State(new StateBuilder());
    private Calendar month = firstOfMonth(CalendarDay.today());

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        left = new ImageView(context);
        right = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(left, 96, LayoutParams.MATCH_PARENT);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(right, 96, LayoutParams.MATCH_PARENT);
        addView(header);
        left.setOnClickListener(v -> turn(-1));
        right.setOnClickListener(v -> turn(1));
        for (int row = 0; row < 7; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cells[row * 7 + col] = cell;
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
        render();
    }

    /**
     * The mode is stored and never read, and no day here can be selected, unlike the library,
     * where the mode decides how taps select days.
     */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public void setWeekDayLabels(CharSequence[] labels) {
        weekDayLabels = labels;
        render();
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        render();
    }

    public void setDayFormatter(DayFormatter formatter) {
        dayFormatter = formatter;
        render();
    }

    public void setLeftArrowMask(Drawable icon) {
        left.setImageDrawable(icon);
    }

    public void setRightArrowMask(Drawable icon) {
        right.setImageDrawable(icon);
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public State state() {
        return state;
    }

    private static Calendar firstOfMonth(CalendarDay day) {
        Calendar c = day.getCalendar();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    private void turn(int months) {
        Calendar next = (Calendar) month.clone();
        next.add(Calendar.MONTH, months);
        Calendar last = (Calendar) next.clone();
        last.add(Calendar.MONTH, 1);
        last.add(Calendar.DAY_OF_MONTH, -1);
        if ((state.min == null || !CalendarDay.from(last).isBefore(state.min))
                && (state.max == null || !CalendarDay.from(next).isAfter(state.max))) {
            month = next;
            render();
        }
    }

    private void render() {
        CalendarDay first = CalendarDay.from(month);
        title.setText(titleFormatter != null ? titleFormatter.format(first)
                : new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(first.getDate()));
        Calendar day = (Calendar) month.clone();
        int lead = (day.get(Calendar.DAY_OF_WEEK) - state.firstDayOfWeek + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        for (int col = 0; col < 7; col++) {
            int dayOfWeek = (state.firstDayOfWeek - 1 + col) % 7 + 1;
            cells[col].setText(weekDayLabels != null ? weekDayLabels[dayOfWeek - 1]
                    : new SimpleDateFormat("EEE", Locale.getDefault()).format(weekDay(dayOfWeek)));
        }
        for (int i = 7; i < cells.length; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            CalendarDay d = CalendarDay.from(day);
            boolean inMonth = d.getMonth() == first.getMonth();
            SpannableString text = new SpannableString(!inMonth ? "" : dayFormatter != null
                    ? dayFormatter.format(d) : String.valueOf(d.getDay()));
            for (DayViewDecorator decorator : decorators) {
                if (inMonth && decorator.shouldDecorate(d)) {
                    DayViewFacade facade = new DayViewFacade();
                    decorator.decorate(facade);
                    for (Object span : facade.spans) {
                        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            cells[i].setText(text);
            cells[i].setEnabled(inMonth && (state.min == null || !d.isBefore(state.min))
                    && (state.max == null || !d.isAfter(state.max)));
        }
    }

    private static java.util.Date weekDay(int dayOfWeek) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return c.getTime();
    }

    public class State {
        private final CalendarDay min;
        private final CalendarDay max;
        private final int firstDayOfWeek;

        private State(StateBuilder builder) {
            min = builder.min;
            max = builder.max;
            firstDayOfWeek = builder.firstDayOfWeek;
        }

        public StateBuilder edit() {
            StateBuilder builder = new StateBuilder();
            builder.min = min;
            builder.max = max;
            builder.firstDayOfWeek = firstDayOfWeek;
            return builder;
        }
    }

    public class StateBuilder {
        private CalendarDay min;
        private CalendarDay max;
        private int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            max = day;
            return this;
        }

        public StateBuilder setFirstDayOfWeek(int day) {
            firstDayOfWeek = day;
            return this;
        }

        public void commit() {
            state = new State(this);
            if (max != null && CalendarDay.from(month).isAfter(max)) {
                month = firstOfMonth(max);
            }
            render();
        }
    }
}
