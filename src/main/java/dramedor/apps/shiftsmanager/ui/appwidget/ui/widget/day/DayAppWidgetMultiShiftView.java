/*
 * Inner calendar for the day widget. It turns a date and a list of shifts into one row per shift
 * result for that day. initializeCalendar runs a DayMultiShiftsCalculator over the shifts, picks
 * the results for the date's time value, and inflates a single-shift row into shiftsInfoHolder for
 * each non-null, non-empty result. If there is nothing to show, it hides the holder and shows the
 * no-shift text instead. The two views bound in onFinishInflate must exist before
 * initializeCalendar is called.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.widget.day;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.ui.widget.AppWidgetCalendar;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.multi.DayMultiShiftsCalculator;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class DayAppWidgetMultiShiftView
        extends FrameLayout
        implements AppWidgetCalendar {

    private ViewGroup shiftsInfoHolder;
    private View noShiftTV;

    // ===========================================================
    // Constructors
    // ===========================================================

    public DayAppWidgetMultiShiftView(Context context) {
        super(context);
    }

    public DayAppWidgetMultiShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayAppWidgetMultiShiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        shiftsInfoHolder = (ViewGroup) findViewById(R.id.shiftsInfoHolder);
        noShiftTV = findViewById(R.id.noShiftTV);
    }

    @Override
    public void initializeCalendar(Date currentDate, List<Shift> shifts) {
        // Any missing input shows the no-shift placeholder instead of running the calculator.
        if (shifts  == null || shifts.size() == 0 || currentDate == null) {
            hideShiftInfo();
        } else {
            // The calculator works on the whole shift list; its output for currentDate is then
            // looked up by the date's getTime value.
            DayMultiShiftsCalculator calculator = new DayMultiShiftsCalculator(shifts);
            DayMultiShiftsResult dayResult = calculator.calculateForDay(currentDate)
                    .getResultsForDay(currentDate.getTime());

            if (dayResult == null || dayResult.isEmpty()) {
                hideShiftInfo();
            } else {
                showShiftInfo();

                // Counts only the rows actually inflated, because null or empty results are
                // skipped. That keeps it equal to the index of the row just added, provided the
                // holder started with no children.
                int shiftIndex = 0;

                for (DaySingleShiftResult daySingleShiftResult : dayResult) {

                    if (daySingleShiftResult != null && !daySingleShiftResult.isEmpty()) {
                        // Inflating with the holder as parent attaches the new row and returns the
                        // holder rather than the row, hence the getChildAt lookup below.
                        View.inflate(getContext(),
                                R.layout.include_appwidget_day_shift_info,
                                shiftsInfoHolder);

                        View view = shiftsInfoHolder.getChildAt(shiftIndex);
                        // The layout include_appwidget_day_shift_info must have a
                        // DayAppWidgetSingleShiftView as its root, or this cast throws.
                        DayAppWidgetSingleShiftView singleShiftView = (DayAppWidgetSingleShiftView) view;
                        singleShiftView.initialize(daySingleShiftResult);

                        shiftIndex++;
                    }
                }
            }
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void showShiftInfo() {
        shiftsInfoHolder.setVisibility(VISIBLE);
        noShiftTV.setVisibility(GONE);
    }

    private void hideShiftInfo() {
        shiftsInfoHolder.setVisibility(GONE);
        noShiftTV.setVisibility(VISIBLE);
    }

}
