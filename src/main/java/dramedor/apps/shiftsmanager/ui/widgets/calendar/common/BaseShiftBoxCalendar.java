/*
 * Base calendar view group that keeps a copy of the shift list and a current date, and has
 * subclasses rebuild their views in refreshViews. initialize and setShiftsList replace that state
 * and trigger a refresh. Subclasses call createShiftViews for each day result; it inflates a
 * BaseDayWeekShiftInfoView child for the previous day's carried-over shift and for the day's own
 * shift, fills it, and routes clicks to the day listener.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.ui.widget.AppWidgetCalendar;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.BaseShiftsCalendarAdapter;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarView;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public abstract class BaseShiftBoxCalendar extends ViewGroup implements ShiftsCalendarView, AppWidgetCalendar {
    private static final int SHIFT_BOX_PADDING_DEFAULT = 5;
    private static final int SHIFT_BOX_FRAME_WIDTH_DEFAULT = 1;

    protected List<Shift> shiftsList;
    protected Date currentDate = new Date();
    /**
     * Kept in step with currentDate; initialize updates both together.
     */
    protected long currentTime = currentDate.getTime();

    protected int shiftBoxPadding;
    protected int shiftBoxFrameWidth;
    protected int shiftBoxLayoutId;

    protected BaseShiftsCalendarAdapter.OnDayClickedListener onDayClickedListener;

    public BaseShiftBoxCalendar(Context context) {
        super(context);
    }

    public BaseShiftBoxCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttrs(context, attrs);
    }

    public BaseShiftBoxCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseShiftBoxCalendar);
        // The defaults are raw pixel counts, 5 and 1, used when the attributes are absent.
        shiftBoxPadding = a.getDimensionPixelSize(R.styleable.BaseShiftBoxCalendar_shiftBoxPadding, SHIFT_BOX_PADDING_DEFAULT);
        shiftBoxFrameWidth = a.getDimensionPixelSize(R.styleable.BaseShiftBoxCalendar_shiftBoxFrameWidth, SHIFT_BOX_FRAME_WIDTH_DEFAULT);
        // -1 means no layout was given; createShiftViews then adds nothing.
        shiftBoxLayoutId = a.getResourceId(R.styleable.BaseShiftBoxCalendar_shiftBoxLayout, -1);
        a.recycle();
    }

    @Override
    public Date getCurrentDate() {
        return currentDate;
    }

    @Override
    public void initializeCalendar(Date date, List<Shift> shiftList) {
        // initialize already calls refreshViews, so this path refreshes twice.
        initialize(date, shiftList);
        refreshCalendar();
    }

    public void initialize(Date date, List<Shift> shiftList) {
        // Copied into a new list, so later adds or removes on the caller's list do not change the
        // calendar.
        this.shiftsList = new ArrayList<Shift>(shiftList);
        currentDate = new Date(date);
        currentTime = currentDate.getTime();
        refreshViews();
    }

    @Override
    public void setShiftsList(List<Shift> shiftList) {
        this.shiftsList = new ArrayList<Shift>(shiftList);

        refreshCalendar();
    }

    @Override
    public void refreshCalendar() {
        refreshViews();
    }

    public void setDayOnClickListener(BaseShiftsCalendarAdapter.OnDayClickedListener listener) {
        this.onDayClickedListener = listener;
    }

    protected abstract void refreshViews();

    protected final void createShiftViews(final DaySingleShiftResult daySingleShiftResult) {
        // A missing layout or a null result returns before any child is inflated.
        if (shiftBoxLayoutId == -1 || daySingleShiftResult == null) {
            return;
        }

        // The previous day's result is added first, so its box comes before the day's own box
        // among the children.
        createShiftView(daySingleShiftResult.getPreviousDayShiftResult());
        createShiftView(daySingleShiftResult);
    }

    private void createShiftView(final DaySingleShiftResult daySingleShiftResult) {
        // Null or empty results add no view, so a day may produce zero, one or two boxes.
        if (daySingleShiftResult == null || daySingleShiftResult.isEmpty()) {
            return;
        }

        inflate(getContext(), shiftBoxLayoutId, this);
        // The view just inflated is the last child; the layout's root must be a
        // BaseDayWeekShiftInfoView for this cast.
        BaseDayWeekShiftInfoView shiftBoxView = (BaseDayWeekShiftInfoView) getChildAt(getChildCount() - 1);
        // The tag keeps the day result attached to its box.
        shiftBoxView.setTag(daySingleShiftResult);
        shiftBoxView.update(daySingleShiftResult, shiftBoxFrameWidth);
        shiftBoxView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set later still applies, and
                // with none set, clicks are ignored.
                if (onDayClickedListener != null) {
                    onDayClickedListener.onShowDayActions(daySingleShiftResult.getDate(), daySingleShiftResult);
                }
            }
        });
    }
}
