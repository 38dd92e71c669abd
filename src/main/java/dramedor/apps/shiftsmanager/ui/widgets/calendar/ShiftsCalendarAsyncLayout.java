/*
 * Frame that wraps a calendar grid, a loading holder and an error text, and switches their
 * visibility. After inflation it looks up the three children and shows the loading state.
 * initialize must be called next to attach the adapter to the grid, because getCurrentDate,
 * refreshCalendar and setShiftsList all go through the adapter. Every data update passes through
 * notifyAdapter, which shows loading, notifies the adapter, and then shows the calendar.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;

public class ShiftsCalendarAsyncLayout extends FrameLayout implements ShiftsCalendarView {
    private GridLayout calendar;
    private ViewGroup loadingStatusHolder;
    private TextView errorDataLoadingTV;

    private ShiftsCalendarAdapter adapter;

    public ShiftsCalendarAsyncLayout(Context context) {
        super(context);
    }

    public ShiftsCalendarAsyncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShiftsCalendarAsyncLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        calendar = (GridLayout) findViewById(R.id.calendar);
        loadingStatusHolder = (ViewGroup) findViewById(R.id.loadingStatusHolder);
        errorDataLoadingTV = (TextView) findViewById(R.id.errorDataLoadingTV);

        View progressBar = findViewById(R.id.loadingProgressBar);
        // The progress bar is hidden from the start, so the loading state shows the holder without
        // its spinner.
        progressBar.setVisibility(GONE);
        showLoading();
    }

    private void showLoading() {
        loadingStatusHolder.setVisibility(VISIBLE);
        calendar.setVisibility(GONE);
        errorDataLoadingTV.setVisibility(GONE);
    }

    private void showCalendar() {
        calendar.setVisibility(VISIBLE);
        loadingStatusHolder.setVisibility(GONE);
        errorDataLoadingTV.setVisibility(GONE);
    }

    public final void setErrorLoadingMsg(int errMsgId) {
        errorDataLoadingTV.setText(errMsgId);
    }

    public ShiftsCalendarAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Date getCurrentDate() {
        return adapter.getCurrentDate();
    }

    public void initialize(ShiftsCalendarAdapter shiftsAdapter) {
        this.adapter = shiftsAdapter;
        calendar.setAdapter(this.adapter);
        // Notifying right after setAdapter is what makes the grid's observer create the cells for
        // the first time.
        notifyAdapter();
    }

    @Override
    public void refreshCalendar() {
        notifyAdapter();
    }

    @Override
    public void setShiftsList(List<Shift> shiftsList) {
        adapter.setShiftsList(shiftsList);
        notifyAdapter();
    }

    /**
     * adapter.notifyDataSetChanged runs synchronously here, so the calendar replaces the loading
     * state before this method returns. The error text is hidden in both states.
     */
    private void notifyAdapter() {
        showLoading();
        adapter.notifyDataSetChanged();
        showCalendar();
    }
}
