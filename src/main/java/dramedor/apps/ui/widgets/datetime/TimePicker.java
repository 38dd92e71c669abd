/*
 * Compound time picker with endless hour and minute columns and a label showing the time as
 * two-digit fields. onFinishInflate fills the columns with 0–23 and 0–59 and starts both at zero.
 * It then routes each column's value change into the hour or minute field, the label and the
 * OnTimeChangedListener. setHour and setMinute move a column and refresh the label without
 * notifying the listener.
 */
package dramedor.apps.ui.widgets.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker.OnTimeChangedListener;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.R;
import dramedor.apps.ui.widgets.datetime.adapters.TimeAdapter;

public class TimePicker extends LinearLayout {

    private DateTimeListView    hourPicker;
    private DateTimeListView    minutePicker;
    private TextView            selectedDateTV;
    private int                 hour;
    private int                 minute;
    private OnTimeChangedListener listener;

    public TimePicker(Context context) {
        super(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keeps scrolling ancestors from claiming the gesture, so drags scroll the columns.
        requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        hourPicker = (DateTimeListView) findViewById(R.id.hourPicker);
        minutePicker = (DateTimeListView) findViewById(R.id.minutePicker);
        selectedDateTV = (TextView) findViewById(R.id.selectedDateTV);

        // Column values equal the numbers shown, so a reported value is stored directly as the
        // hour or minute.
        hourPicker.setAdapter(new TimeAdapter(getContext(), getList(0, 23)));
        minutePicker.setAdapter(new TimeAdapter(getContext(), getList(0, 59)));

        hourPicker.setValue(0);
        minutePicker.setValue(0);

        // Shows 00 : 00, matching the default zero fields, before any scroll.
        timeHasChanged();

        hourPicker.setOnValueChangedListener(new DateTimeListView.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                hour = value;
                timeHasChanged();
                notifyListeners();
            }
        });
        minutePicker.setOnValueChangedListener(new DateTimeListView.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                minute = value;
                timeHasChanged();
                notifyListeners();
            }
        });
    }

    protected List<Integer> getList(int min, int max) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        return list;
    }

    private void timeHasChanged() {
        // Zero-padded; for example, hour 7 and minute 5 give "07 : 05".
        String time = String.format("%02d : %02d", hour, minute);
        selectedDateTV.setText(time);
    }

    private void notifyListeners() {
        if (listener != null) {
            // Passes no view. Only changes that come from scrolling reach this call.
            listener.onTimeChanged(null, hour, minute);
        }
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * Must be called after inflation, because hourPicker is assigned in onFinishInflate.
     */
    public void setHour(int hour) {
        this.hour = hour;
        hourPicker.setValue(hour);
        timeHasChanged();
    }

    /**
     * Must be called after inflation, because minutePicker is assigned in onFinishInflate.
     */
    public void setMinute(int minute) {
        this.minute = minute;
        minutePicker.setValue(minute);
        timeHasChanged();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }
}
