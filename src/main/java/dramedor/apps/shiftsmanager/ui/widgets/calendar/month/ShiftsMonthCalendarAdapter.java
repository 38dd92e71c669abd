package dramedor.apps.shiftsmanager.ui.widgets.calendar.month;

import android.content.Context;
import android.view.View;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.helpers.DrawableCreator;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.BaseShiftsCalendarAdapter;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.multi.MonthMultiShiftsCalculator;
import dramedor.model.business.shifts.results.MultiShiftsCalculationResult;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;

/**
 * Responsible for shifts calendar functionality for month calendar type,
 * for displaying the shifts info.
 */
public class ShiftsMonthCalendarAdapter extends BaseShiftsCalendarAdapter<Date>
{
    private MonthMultiShiftsCalculator shiftsCalculator; // responsible for the shifts calculations

    // main data based on the calculations, used in modifyView ()
    // the data to be displayed: all shift results for each day (just one, for single shift)
    private MultiShiftsCalculationResult calculatedShiftsResultsList;
    private DrawableCreator drawableCreator;        // used to dynamically create selectors etc

    public ShiftsMonthCalendarAdapter(Context context, Date currentDate, List<Shift> shiftsList)
    {
        // The cells are the dates from getAllDatesInMonth() for the given date, drawn on the
        // 7-column, 6-row grid.
        super(context, currentDate, DateUtils.getAllDatesInMonth(currentDate), shiftsList);
        shiftsCalculator = new MonthMultiShiftsCalculator(shiftsList);
        // The results start empty until calculateShifts() fills them.
        calculatedShiftsResultsList = new MultiShiftsCalculationResult(shiftsList, 0);

     // the padding of the content must be smallest possible
        drawableCreator = new DrawableCreator(context, 0.0F);
        drawableCreator.setStateColor(context.getResources().getColor(R.color.color_default_frame));
    }

    @Override
    public void setCurrentDate(Date currentDate)
    {
        super.setCurrentDate(currentDate);
        // Uses this.currentDate, which the base setter has just stored.
        notifyDataSetChanged(DateUtils.getAllDatesInMonth(this.currentDate));
    }

    @Override
    protected void initializeView(View view, int position, Date date)
    {
        // nothing to do here
    }

    @Override
    protected int getLayoutXml(Date obj, int position)
    {
        return R.layout.listitem_calendar_month_day;
    }

    @Override
    protected void modifyView(View view, final int position, final Date date)
    {
        // The lookup uses the day's time in milliseconds, so the dates must match the keys of the
        // calculated results.
        DayMultiShiftsResult result = getResultsForDay(date.getTime()); // get the shift result for that day
        // The root of listitem_calendar_month_day must be a MonthShiftResultLayout, or this cast
        // fails.
        MonthShiftResultLayout shiftResultLayout = (MonthShiftResultLayout) view;
        // The calendar's date is passed so that days of neighbouring months get the out-of-month
        // text color.
        shiftResultLayout.initialize(currentDate, result);
        attachDayClickListener(view, date, result);

    }

    /**
     * Returns the shift results for the given day.
     * @param dayTimeMs the day of results must be calculated.
     * @return the shift results for that day.
     */
    protected DayMultiShiftsResult getResultsForDay(long dayTimeMs)
    {
        return calculatedShiftsResultsList.getResultsForDay(dayTimeMs);
    }


    @Override
    public void setShiftsList(List<Shift> shiftsList)
    {
        shiftsCalculator.setShiftsList(shiftsList); // set the list for the calculations
        super.setShiftsList(shiftsList);
    }

    /**
     * Calculates the shift results for the days of the current month.
     * Each day can have multiple shift results.
     */
    @Override
    protected void calculateShifts()
    {
        // If either value is null, the previous results are kept unchanged.
        if (currentDate != null && shiftsList != null)
            calculatedShiftsResultsList = shiftsCalculator.calculateForMonth(currentDate);
    }
}
