package dramedor.apps.shiftsmanager.ui.widgets.calendar.month;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.helpers.DrawableCreator;
import dramedor.apps.ui.widgets.views.ViewsHelper;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.settings.CalendarColors;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.ShiftsCalendarSettings;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

/**
 * Represents a shift result for a single day in month calendar.
 */
public class MonthShiftResultLayout extends RelativeLayout
{
    private DrawableCreator drawableCreator;        // used to dynamically create selectors etc

    private Date date;                              // the date of the results
    private Date currentDate;                       // current date from the calendar widget, could be in other month from the results date (date)

    private int weekdayBckgColor;                   // weekday background color
    private int weekdayTextColor;                   // weekday text color
    private int weekendBckgColor;                   // weekend background color
    private int weekendTextColor;                   // weekend text color

    private DayMultiShiftsResult dayMultiShiftsResult;

    // views
    private TextView calendarDayTV;
    private TextView singleShiftInfo;
    private TextView singleShiftExtraInfo;
    private TextView multiShiftInfo1;
    private TextView multiShiftInfo2;
    private TextView multiShiftInfo3;

    public MonthShiftResultLayout(Context context)
    {
        super(context);
    }

    public MonthShiftResultLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MonthShiftResultLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colors are read once at inflation, so later changes to the calendar settings only show in
     * newly inflated views. The child views are looked up here, so initialize() must not be called
     * before inflation finishes.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // get the settings for the week/end days
        ShiftsCalendarSettings shiftsCalendarSettings = GlobalSettings.getInstance().getShiftsCalendarSettings();
        weekdayBckgColor = shiftsCalendarSettings.getWeekdaysColors().getBackColor();
        weekdayTextColor = shiftsCalendarSettings.getWeekdaysColors().getTextColor();
        weekendBckgColor = shiftsCalendarSettings.getWeekendsColors().getBackColor();
        weekendTextColor = shiftsCalendarSettings.getWeekendsColors().getTextColor();

        // the padding of the content is smallest possible
        drawableCreator = new DrawableCreator(getContext(), 0.0F);
        // Every drawable later built by drawableCreator shares this frame color as its state
        // color; only the no-state color changes per box.
        drawableCreator.setStateColor(getContext().getResources().getColor(R.color.color_default_frame));

        // views
        calendarDayTV = (TextView) findViewById(R.id.calendarDayTV);
        singleShiftInfo = (TextView)findViewById(R.id.singleShiftInfo);
        singleShiftExtraInfo = (TextView)findViewById(R.id.singleShiftExtraInfo);
        multiShiftInfo1 = (TextView)findViewById(R.id.multiShiftInfo1);
        multiShiftInfo2 = (TextView)findViewById(R.id.multiShiftInfo2);
        multiShiftInfo3 = (TextView)findViewById(R.id.multiShiftInfo3);
    }

    /**
     * Initializes this view with results for the given date.
     * @param dayMultiShiftsCalculationsResult the results to be assigned for this layout
     */
    public void initialize(Date currentDate, DayMultiShiftsResult dayMultiShiftsCalculationsResult)
    {
        // currentDate may be null; then the out-of-month and today styling is skipped. The results
        // object must not be null, because its date is read right away.
        this.currentDate = currentDate;
        dayMultiShiftsResult = dayMultiShiftsCalculationsResult;
        date = dayMultiShiftsResult.getDate();

        setDayNumberViewColors();

        // Only exactly one result takes the single path; an empty list also goes through the multi
        // path.
        if (dayMultiShiftsResult.getShiftsList().size() == 1) // single shift
            modifySingleShiftViews();
        else
            modifyMultiShiftsViews();  // multi shift
    }

    /**
     * Set calendar day view background and text their colors.
     */
    private void setDayNumberViewColors()
    {
        // Precedence: weekday/weekend text color first, then the out-of-month color, and today's
        // white-on-black overrides both.
        int textColor = getTextColor(); // initial text color
        int bckgColor = Color.TRANSPARENT;
        if (currentDate != null)
        {
            if (date.getMonth() != currentDate.getMonth())   // out of month day
                textColor = CalendarColors.TEXTCOLOR_OUTMONTH_DAY;

            if (DateUtils.isToday(date))
            {
                bckgColor = Color.BLACK;
                textColor = Color.WHITE;
                calendarDayTV.getPaint().setFakeBoldText(true); // bold font

            } else
                calendarDayTV.getPaint().setFakeBoldText(false); // normal font
        }

        // Concatenating with "" turns the day number into text for the view.
        calendarDayTV.setText(date.getDay() + "");
        calendarDayTV.setBackgroundColor(bckgColor);
        calendarDayTV.setTextColor(textColor);
    }


    /**
     * Modifies view when there is only a single shift result, visible.
     */
    private void modifySingleShiftViews()
    {
        DaySingleShiftResult shiftResult = dayMultiShiftsResult.getDaySingleShiftResult(0);
        setSingleShiftBckgColor(shiftResult);
        setSingleShiftInfo(shiftResult);
    }

    /**
     * Sets background colors for single shift result.
     * If there is no shift result, the default background color for the weekday/end will be set.
     * @param shiftResult the shift
     */
    private void setSingleShiftBckgColor(DaySingleShiftResult shiftResult)
    {
        // A null result falls back to the weekday or weekend color of the date.
        int color = shiftResult == null ? getBackgroundColor() : shiftResult.getBackgroundColor();
        setViewBackgroundColor(color);

        setSingleShiftInfo(shiftResult);
    }

    /**
     * Sets the shift info for a single shift result.
     * @param shiftResult the result
     */
    private void setSingleShiftInfo(DaySingleShiftResult shiftResult)
    {
        // GONE rather than INVISIBLE, so the unused multi rows take no space in single mode.
        setMultiShiftViewsVisibility(GONE); // hide multi views

        if (shiftResult == null || shiftResult.getShiftType() == null) // no result for that day
        {
            setSingleShiftViewsVisibility(GONE);
            return;
        }

        // This also shows the extra-info view, which setSingleShiftEventInfo hides again when
        // there is no event.
        setSingleShiftViewsVisibility(VISIBLE);
        ShiftType shiftType = shiftResult.getShiftType();
        // The paint flag stays on the view between calls, so it is set explicitly in both
        // branches.
        if (shiftResult.isRemovedStandardShiftVisible())
            singleShiftInfo.getPaint().setStrikeThruText(true);
        else
            singleShiftInfo.getPaint().setStrikeThruText(false);

        // As in the multi path, a null shift type was handled above.
        setShiftTypeInfo(singleShiftInfo, shiftType.getName(), shiftType);

        // change the shift box color, put it as drawable
        drawableCreator.setNoStateColor(shiftResult.getBackgroundColor());
        StateListDrawable shiftBoxDr = drawableCreator.createShiftBoxDrawable();
        ViewsHelper.setBackground(singleShiftInfo, shiftBoxDr);

        //shift event
        setSingleShiftEventInfo(shiftResult);
    }

    /**
     * Sets shift event info for a single shift result.
     * @param shiftResult the result with shift event.
     */
    private void setSingleShiftEventInfo(DaySingleShiftResult shiftResult)
    {
        // Only the first event of the day is shown; with none, the extra view is hidden and keeps
        // no space.
        ShiftEvent shiftEvent = shiftResult.getFirstShiftEvent();
        if (shiftEvent == null)
        {
            singleShiftExtraInfo.setVisibility(GONE);
            return;
        }

        String name = shiftResult.getShiftEventShortcut();
        // The event is passed where a ShiftType is expected, so its colors come from the ShiftType
        // getters.
        setShiftTypeInfo(singleShiftExtraInfo, name, shiftEvent);

        // change the shift box color, put it as drawable
        drawableCreator.setNoStateColor(shiftEvent.getBackgroundColor());
        StateListDrawable shiftBoxDr = drawableCreator.createShiftBoxDrawable();
        ViewsHelper.setBackground(singleShiftExtraInfo, shiftBoxDr);
    }

    /**
     * Sets colors and text for the given shift/shift event.
     * @param textView the view to be modified
     * @param textValue the string text to be put inside the view
     * @param type the type whose color will be set
     */
    private void setShiftTypeInfo(TextView textView, String textValue, ShiftType type)
    {
        textView.setText(textValue);
        textView.setBackgroundColor(type.getBackgroundColor());
        textView.setTextColor(type.getTextColor());
    }

    /**
     * Modifies the views when there are more than single result
     */
    private void modifyMultiShiftsViews()
    {
        // The cell uses the default weekday/weekend background, while each shift row gets its own
        // plain color.
        setDefaultBackgroundColor();
        setSingleShiftViewsVisibility(GONE);

        // At most three results are shown, indexes 0 to 2; any further results for the day are not
        // displayed.
        DaySingleShiftResult shiftResult = dayMultiShiftsResult.getDaySingleShiftResult(0);
        setMultiShiftsInfo(multiShiftInfo1, shiftResult);

        shiftResult = dayMultiShiftsResult.getDaySingleShiftResult(1);
        setMultiShiftsInfo(multiShiftInfo2, shiftResult);

        shiftResult = dayMultiShiftsResult.getDaySingleShiftResult(2);
        setMultiShiftsInfo(multiShiftInfo3, shiftResult);
    }

    /**
     * Modifies a view that represents a single shift from a multi results for a day.
     * @param shiftInfo the view to be modified
     * @param shiftResult the result data
     */
    private void setMultiShiftsInfo(TextView shiftInfo, DaySingleShiftResult shiftResult)
    {
        if (shiftResult == null || shiftResult.getShiftType() == null)
        {
            // INVISIBLE keeps the row's space, so the remaining rows stay in fixed positions
            // across cells.
            shiftInfo.setVisibility(INVISIBLE); // invisible, but will take its place
            return;
        }
        shiftInfo.setVisibility(VISIBLE);
        if (shiftResult.isRemovedStandardShiftVisible())
            shiftInfo.getPaint().setStrikeThruText(true);
        else
            shiftInfo.getPaint().setStrikeThruText(false);

        shiftInfo.setText(shiftResult.getName());
        shiftInfo.setBackgroundColor(shiftResult.getBackgroundColor());
        shiftInfo.setTextColor(shiftResult.getTextColor());
    }

    /**
     * Set visibility for all the views that represent a single shift.
     * @param visibility the visibility to be set
     */
    private void setSingleShiftViewsVisibility(int visibility)
    {
        singleShiftExtraInfo.setVisibility(visibility);
        singleShiftInfo.setVisibility(visibility);
    }

    /**
     * Set visibility for all the views that represent a multi shift.
     * @param visibility the visibility to be set
     */
    private void setMultiShiftViewsVisibility(int visibility)
    {
        multiShiftInfo1.setVisibility(visibility);
        multiShiftInfo2.setVisibility(visibility);
        multiShiftInfo3.setVisibility(visibility);
    }

    /**
     * Sets default background color based on whether the day is weekend or workday.
     */
    private void setDefaultBackgroundColor()
    {
        int color = getBackgroundColor();
        setViewBackgroundColor(color);
    }

    /**
     * Sets the view's background color, using the DrawableCreator;
     * @param color the new color to be applied.
     */
    private void setViewBackgroundColor(int color)
    {
        drawableCreator.setNoStateColor(color);
        StateListDrawable backDrawable = drawableCreator.createShiftBoxDrawable();
        ViewsHelper.setBackground(this, backDrawable);
    }

    /**
     * @return the background color of the result based on the date.
     */
    private int getBackgroundColor()
    {
        // Weekend versus weekday is decided only by the result's own date, not by currentDate.
        return date.isWeekend() ? weekendBckgColor : weekdayBckgColor;
    }


    /**
     * @return the text color of the result based on the date.
     */
    private int getTextColor()
    {
        return date.isWeekend() ? weekendTextColor : weekdayTextColor;
    }
}
