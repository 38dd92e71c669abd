/*
 * Month variant of the widget calendar. Besides the month-and-year header text, it adds a
 * week-number column. On each initialize it reads whether week numbers are visible from the global
 * calendar settings. It shows or hides both the week-number layout and its companion holder view,
 * and when visible it gives the layout the current date. The base initialize runs afterwards, so
 * the measure pass sees the column's final visibility. Both week-number views are used without
 * null checks, so every layout for this class must contain them.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetInfo;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.month.MonthWeekNumbersLayout;
import dramedor.model.business.date.Date;
import dramedor.model.business.settings.GlobalSettings;

public class MonthAppWidgetCalendar
        extends BaseAppWidgetCalendar {

    // ===========================================================
    // Fields
    // ===========================================================

    private MonthWeekNumbersLayout weekNumbersLayout;
    /**
     * Always toggled together with weekNumbersLayout so the two share one visibility.
     */
    private View weekNumbersDummyHolder;

    // ===========================================================
    // Constructors
    // ===========================================================


    public MonthAppWidgetCalendar(Context context) {
        super(context);
    }

    public MonthAppWidgetCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthAppWidgetCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onFinishInflate() {
        weekNumbersLayout = (MonthWeekNumbersLayout) findViewById(R.id.weekNumbersLayout);
        weekNumbersDummyHolder = findViewById(R.id.weekNumbersDummyHolder);

        super.onFinishInflate();
    }

    @Override
    public void initialize(AppWidgetInfo appWidgetInfo) {
        // Read again on every call, so a settings change shows up on the next render.
        boolean areWeekNumbersVisible = GlobalSettings.getInstance().getShiftsCalendarSettings().areWeekNumbersVisible();
        if (areWeekNumbersVisible) {
            weekNumbersDummyHolder.setVisibility(VISIBLE);
            weekNumbersLayout.setVisibility(VISIBLE);

            weekNumbersLayout.setCurrentDate(appWidgetInfo.getCurrentDate());
        } else {
            weekNumbersDummyHolder.setVisibility(GONE);
            weekNumbersLayout.setVisibility(GONE);
        }

        // Called last so the base performMeasure measures with the week column already VISIBLE or
        // GONE; a GONE child takes no space.
        super.initialize(appWidgetInfo);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected String formatDate(Date currentDate) {
        return currentDate.toShortMonthYearString();
    }

}
