// Stand-in for haibin CalendarView (not served): a week bar over one month's grid of days. The cell and
// week-bar classes are named by the layout's app:month_view / app:week_bar_view; it selects days, turns
// months, holds the scheme marks and reports selections to its listener.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one month at a time in a single MonthView whose cells showMonth rebuilds for each month,
 * so turning a month replaces the grid at once, unlike the library's CalendarView, which pages
 * months, weeks and years in ViewPagers.
 */
public class CalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1901, MAX_YEAR = 2099;
    private final WeekBar mWeekBar;
    private final MonthView mMonthView;
    private final LocalDate mToday = LocalDate.now();
    private int mWeekStart = 1, mYear, mMonth;
    private Calendar mSelected;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only these two attributes are read, matched by name whatever their namespace; the
        // library's other styled attributes, such as colours, sizes and year range, are not read
        // here.
        String weekBar = attr(attrs, "week_bar_view"), monthView = attr(attrs, "month_view");
        try {
            mWeekBar = weekBar == null ? new WeekBar(context) : (WeekBar) Class.forName(weekBar).getConstructor(Context.class).newInstance(context);
            mMonthView = (MonthView) Class.forName(monthView).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("CalendarView needs app:month_view and app:week_bar_view classes", e);
        }
        mMonthView.mParent = this;
        float density = context.getResources().getDisplayMetrics().density;
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekBar.onWeekStartChange(mWeekStart);
        showMonth(mToday.getYear(), mToday.getMonthValue());
        mSelected = find(new Calendar(mToday.getYear(), mToday.getMonthValue(), mToday.getDayOfMonth()));
        mWeekBar.onDateSelected(mSelected, mWeekStart, false);
    }

    /** The layout's app: attribute of this name, whatever its namespace. */
    static String attr(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++)
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        return null;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    public int getCurYear() { return mToday.getYear(); }

    public int getCurMonth() { return mToday.getMonthValue(); }

    public int getCurDay() { return mToday.getDayOfMonth(); }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(new Calendar(year, month, day), false);
    }

    public void scrollToCurrent() {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay());
    }

    /** The marked days, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? new HashMap<>() : schemes;
        for (Calendar c : mMonthView.mItems) c.mergeScheme(mSchemes.get(c.toString()));
        mMonthView.invalidate();
    }

    public void setWeekStarWithSun() {
        setWeekStart(1);
    }

    public void setWeekStarWithMon() {
        setWeekStart(2);
    }

    private void setWeekStart(int weekStart) {
        if (weekStart == mWeekStart) return;
        mWeekStart = weekStart;
        mWeekBar.onWeekStartChange(weekStart);
        showMonth(mYear, mMonth);
        mSelected = find(mSelected);
        mWeekBar.onDateSelected(mSelected, weekStart, false);
    }

    /** Selects a day, turning to its month first; days outside the supported years are reported as out of range. */
    void select(Calendar day, boolean isClick) {
        if (day.getYear() < MIN_YEAR || day.getYear() > MAX_YEAR) {
            if (mListener != null) mListener.onCalendarOutOfRange(day);
            return;
        }
        if (day.getYear() != mYear || day.getMonth() != mMonth) showMonth(day.getYear(), day.getMonth());
        mSelected = find(day);
        mWeekBar.onDateSelected(mSelected, mWeekStart, isClick);
        mMonthView.invalidate();
        if (mListener != null) mListener.onCalendarSelect(mSelected, isClick);
    }

    /** Turns by months and selects the first day there (today in today's month). */
    void turnMonth(int by) {
        LocalDate first = LocalDate.of(mYear, mMonth, 1).plusMonths(by);
        select(CalendarUtil.of(first.equals(mToday.withDayOfMonth(1)) ? mToday : first), false);
    }

    private Calendar find(Calendar day) {
        for (Calendar c : mMonthView.mItems) if (c.equals(day) && c.isCurrentMonth()) return c;
        return day;
    }

    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        LocalDate first = LocalDate.of(year, month, 1);
        int offset = (first.getDayOfWeek().getValue() % 7 - (mWeekStart - 1) + 7) % 7;
        int cells = (offset + first.lengthOfMonth() + 6) / 7 * 7;
        List<Calendar> items = new ArrayList<>(cells);
        for (int i = 0; i < cells; i++) {
            Calendar c = CalendarUtil.of(first.plusDays(i - offset));
            c.setCurrentMonth(c.getMonth() == month);
            c.mergeScheme(mSchemes.get(c.toString()));
            items.add(c);
        }
        mMonthView.mItems = items;
        mMonthView.requestLayout();
        mMonthView.invalidate();
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
