/*
 * Fills one row of the day widget from a single shift's result. onFinishInflate binds five views,
 * and initialize, which must come after it, fills them. The background color comes from the
 * result, and its text color is applied to every label and the divider. The row shows the result's
 * name, the shift type's start and finish times and the shift's name. An event-count line is added
 * when the result provides one.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.widget.day;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class DayAppWidgetSingleShiftView
        extends LinearLayout {


    private TextView nameTV;
    private TextView timesTV;
    private TextView shiftNameTV;
    private TextView shiftEventsTV;
    private View dividerView;

    // ===========================================================
    // Constructors
    // ===========================================================

    public DayAppWidgetSingleShiftView(Context context) {
        super(context);
    }

    public DayAppWidgetSingleShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayAppWidgetSingleShiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        nameTV = (TextView) findViewById(R.id.nameTV);
        timesTV = (TextView) findViewById(R.id.timesTV);
        shiftNameTV = (TextView) findViewById(R.id.shiftNameTV);
        shiftEventsTV = (TextView) findViewById(R.id.shiftEventsTV);
        dividerView = findViewById(R.id.dividerView);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void initialize(DaySingleShiftResult daySingleShift) {
        // All four labels and the divider use the same text color, so they read against the
        // result's background color.
        setBackgroundColor(daySingleShift.getBackgroundColor());
        int textColor = daySingleShift.getTextColor();
        nameTV.setTextColor(textColor);
        timesTV.setTextColor(textColor);
        shiftNameTV.setTextColor(textColor);
        shiftEventsTV.setTextColor(textColor);
        dividerView.setBackgroundColor(textColor);

        nameTV.setText(daySingleShift.getName());

        ShiftType shiftType = daySingleShift.getShiftType();
        // Times come from the shift type's pay data, not from the result itself.
        timesTV.setText(shiftType.getShiftPay().toStartFinishTimeString());
        shiftNameTV.setText(daySingleShift.getShift().getName());

        String prefixShiftEventText = getResources().getString(R.string.shift_events);
        String shiftsEvents = daySingleShift.getShiftEventsCountString();

        // A null count hides the label with INVISIBLE rather than GONE; the label keeps its space,
        // so the row height does not change.
        if (shiftsEvents == null) {
            shiftEventsTV.setVisibility(INVISIBLE);
        } else {
            shiftEventsTV.setVisibility(VISIBLE);

            // The resource prefix and the count are joined with one space; a count string of "3"
            // yields the prefix, a space, then "3".
            String amountOfEvents = prefixShiftEventText + " " + shiftsEvents;
            shiftEventsTV.setText(amountOfEvents);
        }
    }

}
