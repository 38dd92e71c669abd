/*
 * Compound date picker made of three endless list columns, for day, month and year, plus a label
 * showing the chosen date. onFinishInflate finds the child views, fills the columns from the
 * current selectedDate and wires the value callbacks. Each column change updates the day, month
 * and year fields, rebuilds selectedDate, refreshes the label and notifies the
 * OnDateChangedListener. A month change, and a year change through it, rebuilds the day column so
 * its length fits the month. setSelectedDate goes the other way, pushing a date into the fields
 * and columns.
 */
package dramedor.apps.ui.widgets.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.R;
import dramedor.apps.ui.widgets.datetime.adapters.NumberDateAdapter;
import dramedor.apps.ui.widgets.datetime.adapters.StringDateAdapter;
import dramedor.model.business.date.Date;

public class DatePicker extends LinearLayout {

    /**
     * The year column spans 1970 to 2099, which is 130 entries. A column index maps to MIN_YEAR
     * plus the index.
     */
    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2099;
    private Date                  selectedDate = new Date();
    private TextView              selectedDateTV;
    private DateTimeListView      dayPicker;
    private DateTimeListView      monthPicker;
    private DateTimeListView      yearPicker;
    private NumberDateAdapter     daysAdapter;
    private StringDateAdapter     monthsAdapter;
    private NumberDateAdapter     yearsAdapter;
    /**
     * Month is counted from one here, while column indices count from zero. setPickerValues and
     * the change handlers convert between them by one, and by MIN_YEAR for the year.
     */
    private int                   day;
    private int                   month;
    private int                   year;
    private OnDateChangedListener listener;

    public DatePicker(Context context) {
        super(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stops ancestors such as scroll containers from taking over the gesture, so vertical
        // drags reach the list columns.
        requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dayPicker = (DateTimeListView) findViewById(R.id.dayPicker);
        monthPicker = (DateTimeListView) findViewById(R.id.monthPicker);
        yearPicker = (DateTimeListView) findViewById(R.id.yearPicker);
        selectedDateTV = (TextView) findViewById(R.id.selectedDateTV);

        selectedDateTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the label resets the selection, via setSelectedDate, to a newly
                // constructed Date.
                setSelectedDate(new Date());
            }
        });

        showSelectedDate();
        // Must run before getDaysList, which reads year and month to size the day column.
        retrieveDayMonthYearFromDate();
        daysAdapter = new NumberDateAdapter(getContext(), getDaysList());
        monthsAdapter = new StringDateAdapter(getContext(), getMonthList());
        yearsAdapter = new NumberDateAdapter(getContext(), getList(MIN_YEAR, MAX_YEAR));

        // Adapters are built even if the layout lacks the columns; only the column wiring depends
        // on them being present.
        if (dayPicker != null) {
            dayPicker.setAdapter(daysAdapter);
            monthPicker.setAdapter(monthsAdapter);
            yearPicker.setAdapter(yearsAdapter);

            setPickerValues();

            dayPicker.setOnValueChangedListener(new DateTimeListView.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    onDayChanged(value);
                }
            });
            monthPicker.setOnValueChangedListener(new DateTimeListView.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    onMonthChanged(value);
                }
            });
            yearPicker.setOnValueChangedListener(new DateTimeListView.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    onYearChanged(value);
                }
            });
        }
    }

    protected void onDayChanged(int value) {
        // Column index 0 is day 1.
        day = value + 1;

        dateHasChanged();
    }

    protected void onMonthChanged(int value) {
        month = value + 1;

        // The day column is rebuilt because months differ in length. The size of the new list is
        // the month's day count.
        List<Integer> daysList = getDaysList();
        daysAdapter = new NumberDateAdapter(getContext(), daysList);
        dayPicker.setAdapter(daysAdapter);

        int daysInMonth = daysList.size();
        // Clamps a day the new month does not have. For example, day 31 moved to a 30-day month
        // becomes 30, and the day column is set to index 29.
        if (day > daysInMonth) {
            day = daysInMonth;
        }
        dayPicker.setValue(day - 1);

        dateHasChanged();
    }

    protected void onYearChanged(int value) {
        year = value + MIN_YEAR;

        // February has a different length in leap years, so the day column is rebuilt and the
        // day clamped as for a month change to the same month.
        onMonthChanged(month - 1);
    }

    private void retrieveDayMonthYearFromDate() {
        day = selectedDate.getDay();
        month = selectedDate.getMonth();
        year = selectedDate.getYear();
    }

    private void setPickerValues() {
        // Each column is offset by one from its value, matching DateTimeListView.setValue, which
        // shows the value in the middle visible row.
        dayPicker.setValue(day - 1);
        monthPicker.setValue(month - 1);
        yearPicker.setValue(year - MIN_YEAR);
    }

    protected List<Integer> getDaysList() {
        // Builds the list 1 to N, where N is the day count reported by the Date for the first day
        // of the current year and month.
        return getList(1,
                new Date(year, month, 1).getDaysCountPerMonth());
    }

    protected List<Integer> getList(int min, int max) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        return list;
    }

    protected List<String> getMonthList() {
        List<String> list = new ArrayList<String>();
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        // Short month names of the default locale. The array can end with an empty thirteenth
        // entry, which the length check drops so the column has 12 rows.
        for (String month : dateFormatSymbols.getShortMonths()) {
            if (month.length() > 0) {
                list.add(month);
            }
        }
        return list;
    }

    private void showSelectedDate() {
        if (selectedDateTV != null && selectedDate != null) {
            selectedDateTV.setText(selectedDate.toDayAndShortDateString());
        }
    }

    private void dateHasChanged() {
        // A new Date is built from the three fields on every column change, so the label and
        // getSelectedDate reflect the latest scroll.
        selectedDate = new Date(year, month, day);

        showSelectedDate();
        notifyListeners();
    }

    private void notifyListeners() {
        if (listener != null) {
            // Passes no view and gives the month counted from one, as it is held here.
            listener.onDateChanged(null, year, month, day);
        }
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * A null date is ignored. Otherwise the fields are read from the new date, and the day column
     * is rebuilt before setPickerValues because the date may fall in a month of another length.
     * Listeners are notified even though no column scroll happened.
     */
    public void setSelectedDate(Date date) {
        if (date != null) {
            selectedDate = new Date(date);

            showSelectedDate();
            retrieveDayMonthYearFromDate();
            if (dayPicker != null) {
                daysAdapter = new NumberDateAdapter(getContext(), getDaysList());
                dayPicker.setAdapter(daysAdapter);
                setPickerValues();
            }
            notifyListeners();
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }
}
