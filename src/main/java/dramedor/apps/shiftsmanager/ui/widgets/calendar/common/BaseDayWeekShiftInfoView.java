/*
 * Shows one day's shift as a bordered box of text fields inside the calendar. onFinishInflate
 * caches the child text views by id, the label prefix and a DrawableCreator, so update may only be
 * called after inflation finishes. update stores the DaySingleShiftResult in a field, then runs
 * fixed steps in order: background, text colour, names, times and duration, pay, events count,
 * note, and last the subclass hook makeFinalChanges. The protected steps read the stored result
 * rather than parameters, and the times and pay fields follow the global VisibilitySettings at the
 * moment update runs.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.helpers.DrawableCreator;
import dramedor.apps.ui.widgets.views.ViewsHelper;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.VisibilitySettings;
import dramedor.model.business.shifts.BaseExtraShiftType;
import dramedor.model.business.shifts.BaseShiftTypeEnum;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

abstract public class BaseDayWeekShiftInfoView extends LinearLayout {

    protected TextView nameTV;
    protected TextView shiftNameTV;
    protected TextView workTimeTV;
    protected TextView durationTV;
    protected TextView payRateTV;
    protected TextView totalPayTV;
    protected TextView eventsCountTV;
    protected TextView noteTV;

    /**
     * Built in onFinishInflate and reused for every update; only its border width changes between
     * calls.
     */
    private DrawableCreator drawableCreator;
    private DaySingleShiftResult daySingleShiftResult;
    /**
     * Label text placed in front of the events count in setEventsCount, loaded once from
     * resources.
     */
    private String shiftEventsString;

    public BaseDayWeekShiftInfoView(Context context) {
        super(context);
    }

    public BaseDayWeekShiftInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDayWeekShiftInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The small corner radius dimension is fixed here, while the border width is supplied on
        // each update.
        drawableCreator = new DrawableCreator(getContext(), R.dimen.corners_small);
        shiftEventsString= getResources().getString(R.string.shift_events);

        // findViewById returns null for ids the layout lacks; every setter below checks for null,
        // except setBackground, which expects nameTV to exist.
        nameTV = (TextView) findViewById(R.id.nameTV);
        workTimeTV = (TextView) findViewById(R.id.workTimeTV);
        durationTV = (TextView) findViewById(R.id.durationTV);
        shiftNameTV = (TextView) findViewById(R.id.shiftNameTV);
        payRateTV = (TextView) findViewById(R.id.payRateTV);
        totalPayTV = (TextView) findViewById(R.id.totalPayTV);
        eventsCountTV = (TextView) findViewById(R.id.eventsCountTV);
        noteTV = (TextView) findViewById(R.id.noteTV);
    }

    /**
     * Final so subclasses change the result only through the overridable steps and
     * makeFinalChanges, never the order.
     */
    public final void update(DaySingleShiftResult daySingleShiftResult, int borderWidth) {
        // Set before setBackground builds the box drawable from this same creator.
        drawableCreator.setBorderWidth(borderWidth);

        // Must be stored before the steps below, because they read the field instead of taking the
        // result as an argument.
        this.daySingleShiftResult = daySingleShiftResult;
        ShiftType shiftType = daySingleShiftResult.getShiftType();
        ShiftPay shiftPay = shiftType.getShiftPay();

        setBackground(drawableCreator);
        setTextColor();

        setBasicShiftTypeInfo(shiftPay);
        showTimesAndDurationFields(shiftPay);
        showPayFields(shiftPay);

        setEventsCount();
        setNote(shiftType);

        makeFinalChanges(daySingleShiftResult, drawableCreator);
    }

    protected void setBackground(DrawableCreator drawableCreator) {
        int shiftColor = daySingleShiftResult.getBackgroundColor();

        // Set on every update with true or false, so a view updated again clears a strike-through
        // left by an earlier result.
        nameTV.getPaint().setStrikeThruText(daySingleShiftResult.isRemovedStandardShiftVisible());
        ViewsHelper.setBackground(this,
                drawableCreator.createInnerEmptyShiftBoxDrawable(shiftColor));
    }

    protected void setTextColor() {
        int textColor = daySingleShiftResult.getTextColor();
        setSafeTextColor(nameTV, textColor);
        setSafeTextColor(shiftNameTV, textColor);
        setSafeTextColor(workTimeTV, textColor);
        setSafeTextColor(durationTV, textColor);
        setSafeTextColor(payRateTV, textColor);
        setSafeTextColor(totalPayTV, textColor);
        setSafeTextColor(eventsCountTV, textColor);
        setSafeTextColor(noteTV, textColor);
    }

    /**
     * Lets layouts that omit some text views still share this class.
     */
    private void setSafeTextColor(TextView tv, int textColor) {
        if (tv != null) {
            tv.setTextColor(textColor);
        }
    }

    private void setSafeText(TextView tv, String text) {
        if (tv != null) {
            tv.setText(text);
        }
    }

    protected void setBasicShiftTypeInfo(ShiftPay shiftPay) {
        // shiftNameTV shows the name of the underlying Shift, while nameTV shows the name carried
        // by the day result itself.
        Shift shift = daySingleShiftResult.getShift();
        setSafeText(shiftNameTV, shift.getName());
        setSafeText(nameTV, daySingleShiftResult.getName());
    }

    protected void showTimesAndDurationFields(ShiftPay shiftPay) {
        // Settings are read on every call, so a change takes effect at the next update.
        VisibilitySettings visibilitySettings = GlobalSettings.getInstance().getVisibilitySettings();
        if (workTimeTV != null) {
            if (visibilitySettings.areTimesVisible()) {
                workTimeTV.setVisibility(View.VISIBLE);
                workTimeTV.setText(shiftPay.toStartFinishTimeString());
            } else {
                // GONE rather than INVISIBLE, so hidden fields take no space in the box.
                workTimeTV.setVisibility(View.GONE);
            }
        }

        if (durationTV != null) {
            if (visibilitySettings.isDurationVisible()) {
                durationTV.setVisibility(View.VISIBLE);
                durationTV.setText(shiftPay.toDurationString());
            } else {
                durationTV.setVisibility(View.GONE);
            }
        }
    }

    protected void showPayFields(ShiftPay shiftPay) {
        VisibilitySettings visibilitySettings = GlobalSettings.getInstance().getVisibilitySettings();

        if (payRateTV != null) {
            if (visibilitySettings.isPayRateVisible()) {
                payRateTV.setVisibility(View.VISIBLE);
                payRateTV.setText(shiftPay.getFormattedPayRateWithCurrency());
            } else {
                payRateTV.setVisibility(View.GONE);
            }
        }
        if (totalPayTV != null) {
            if (visibilitySettings.isTotalPayVisibile()) {
                totalPayTV.setVisibility(View.VISIBLE);
                totalPayTV.setText(shiftPay.getFormattedTotalPayWithCurrency());
            } else {
                totalPayTV.setVisibility(View.GONE);
            }
        }
    }

    protected void setEventsCount() {
        if (eventsCountTV != null) {
            String eventsString = daySingleShiftResult.getShiftEventsCountString();
            // A null count string hides the view; otherwise, if it is "2", the text is the
            // shift_events label, a space, then "2".
            if (eventsString == null) {
                eventsCountTV.setVisibility(View.GONE);
            } else {
                eventsCountTV.setVisibility(View.VISIBLE);
                eventsCountTV.setText(shiftEventsString + " " + eventsString);
            }
        }
    }

    protected void setNote(ShiftType shiftType) {
        if (noteTV != null) {
            // Standard shifts never show a note; any other base type is cast to
            // BaseExtraShiftType, so such shift types must extend it.
            if (shiftType.getBaseShiftTypeEnum() == BaseShiftTypeEnum.STANDARD_SHIFT) {
                noteTV.setVisibility(View.GONE);
            } else {
                BaseExtraShiftType extraShiftType = (BaseExtraShiftType) shiftType;
                String note = extraShiftType.getNote();

                // A null or empty note hides the view instead of leaving an empty line.
                if (note == null || note.length() == 0) {
                    noteTV.setVisibility(View.GONE);
                } else {
                    noteTV.setVisibility(View.VISIBLE);
                    noteTV.setText(note);
                }
            }
        }
    }

    /**
     * Runs after every field has been filled and receives the same creator used for the
     * background, so subclasses can override any earlier setting.
     */
    protected void makeFinalChanges(DaySingleShiftResult daySingleShiftResult, DrawableCreator drawableCreator) {
    }
}
