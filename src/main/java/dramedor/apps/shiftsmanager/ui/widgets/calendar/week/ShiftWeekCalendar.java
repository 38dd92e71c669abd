/*
 * Draws a week as a grid of shift boxes, with one column per shift in shiftsList and one row for
 * each of the seven days. refreshViews rebuilds the children from a week calculation, walking from
 * Monday to Sunday. onMeasure then gives every child the same exact size, and onLayout places each
 * child by the column of its shift and the row of its date. Both passes cast each child's tag to
 * DaySingleShiftResult, so every child must carry one.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.week;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dramedor.apps.shiftsmanager.ui.widgets.calendar.common.BaseShiftBoxCalendar;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.calculators.multi.WeekMultiShiftsCalculator;
import dramedor.model.business.shifts.results.MultiShiftsCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class ShiftWeekCalendar extends BaseShiftBoxCalendar {

    /**
     * Holds the result of the last refreshViews call and is replaced on each rebuild.
     */
    private MultiShiftsCalculationResult multiShiftsCalculationResult;
    private static final int DAYS_PER_WEEK = 7;

    public ShiftWeekCalendar(Context context) {
        super(context);
    }

    public ShiftWeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShiftWeekCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With no shifts there are no columns, so children are left unmeasured, but the view still
        // takes the full size it was offered.
        if (shiftsList != null && shiftsList.size() > 0) {
            // Removes the gaps between columns: with 3 shifts, a width of 700, no padding and
            // shiftBoxPadding 10, this leaves 680, so each box is 226 wide.
            int viewWidth = widthSize - getPaddingLeft() - getPaddingRight() - ((shiftsList.size() - 1) * shiftBoxPadding);
            int viewHeight = heightSize - getPaddingTop() - getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureView(child, viewWidth, viewHeight, (DaySingleShiftResult) child.getTag());
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    private void measureView(View child, int viewWidth, int viewHeight, DaySingleShiftResult daySingleShiftResult) {
        int childWidth = viewWidth / shiftsList.size();
        // Each row keeps shiftBoxPadding above and below its box: a height of 700 gives rows of
        // 100 and boxes 80 tall when the padding is 10.
        int childHeight = viewHeight / DAYS_PER_WEEK - (shiftBoxPadding * 2);
        child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            DaySingleShiftResult daySingleShiftResult = (DaySingleShiftResult) child.getTag();
            positionView(child, shiftsList.indexOf(daySingleShiftResult.getShift()), daySingleShiftResult);
        }
    }

    private void positionView(View child, int index, DaySingleShiftResult daySingleShiftResult) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int left = childWidth * index + getPaddingLeft();
        if (index != 0) {
            left += index * shiftBoxPadding;
        }
        int day = new Date(daySingleShiftResult.getTime()).getDayPositionInWeek();
        // Rows start below the top padding and repeat every box height plus two paddings; with
        // boxes 80 tall and padding 10, day 2 starts at 10 + 2 * 100 = 210.
        int top = shiftBoxPadding + (day * (childHeight + (shiftBoxPadding * 2)));
        child.layout(left, top, left + childWidth, top + childHeight);
    }

    @Override
    protected void refreshViews() {
        // Old boxes are removed first so that a rebuild, or a missing list or date, never leaves
        // boxes from an earlier week on screen.
        removeAllViews();
        if (shiftsList == null || currentDate == null) {
            return;
        }
        multiShiftsCalculationResult = new WeekMultiShiftsCalculator(shiftsList).calculateForWeek(currentDate);
        Date date = DateUtils.getWeekMondayDate(currentDate);
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            DayMultiShiftsResult resultsForDay = multiShiftsCalculationResult.getResultsForDay(date.getTime());
            for (int j = 0; j < resultsForDay.size(); j++) {
                DaySingleShiftResult daySingleShiftResult = resultsForDay.getDaySingleShiftResult(j);
                createShiftViews(daySingleShiftResult);
            }
            // Moves the date forward so that each pass reads the next day's results.
            date.addDays(1);
        }
    }
}
