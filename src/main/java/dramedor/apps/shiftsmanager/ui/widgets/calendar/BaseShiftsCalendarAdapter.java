/*
 * Base adapter for the shift calendar grids. getView inflates a view only when no recycled one is
 * passed in, calls initializeView once on that new view, and calls modifyView on every call.
 * notifyDataSetChanged first runs calculateShifts, so subclasses recompute their data before
 * observers such as GridLayout ask for views again. Subclasses call attachDayClickListener while
 * binding a day cell, which sends taps and long presses to the registered OnDayClickedListener
 * along with that cell's date and result. The shift list and current date are shared state that
 * subclasses read while calculating and binding.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.adapters.RecycleListAdapter;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public abstract class BaseShiftsCalendarAdapter<T> extends RecycleListAdapter<T> implements ShiftsCalendarAdapter {
    protected List<Shift> shiftsList;
    protected Date currentDate;

    private OnDayClickedListener onDayClickedListener;

    public interface OnDayClickedListener {
        void onDaySelected(Date date, DayShiftResult dayShiftResult);

        void onShowDayActions(Date date, DayShiftResult result);
    }

    private class OnDayClickedInternalListener implements View.OnClickListener, View.OnLongClickListener {
        private Date date;
        private DayShiftResult dayShiftResult;

        public OnDayClickedInternalListener(Date date, DayShiftResult dayShiftResult) {
            this.date = date;
            this.dayShiftResult = dayShiftResult;
        }

        @Override
        public boolean onLongClick(View v) {
            if(onDayClickedListener != null) {
                onDayClickedListener.onShowDayActions(date, dayShiftResult);
            }
            // Returning true consumes the long press, so the ordinary click does not also fire for
            // the same touch.
            return true;
        }

        @Override
        public void onClick(View v) {
            if(onDayClickedListener != null) {
                onDayClickedListener.onDaySelected(date, dayShiftResult);
            }
        }
    }

    protected BaseShiftsCalendarAdapter(Context ctx, Date currDate, List<T> objects, List<Shift> shiftsList) {
        super(ctx, objects);
        this.shiftsList = shiftsList;
        // Builds a new Date from currDate rather than keeping the caller's instance, while
        // setCurrentDate stores the reference it is given.
        this.currentDate = new Date(currDate);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        T item = getItem(position);
        if (view == null) {
            // Only a freshly inflated view goes through initializeView; a recycled convertView
            // skips it and is just rebound by modifyView.
            view = inflater.inflate(getLayoutXml(item, position), parent, false);
            initializeView(view, position, item);
        }
        modifyView(view, position, item);
        return view;
    }

    /**
     * Makes the view clickable and long-clickable. The listeners are attached only if
     * a day click listener has been set.
     */
    protected void attachDayClickListener(View view, Date date, DayShiftResult dayShiftResult) {
        // Cells bound while no listener is set get no click handlers, but the internal listener
        // reads onDayClickedListener at click time. A later setDayOnClickListener call therefore
        // reaches cells that were already bound with a listener.
        if(null != onDayClickedListener) {
            OnDayClickedInternalListener listener = new OnDayClickedInternalListener(date, dayShiftResult);
            view.setOnClickListener(listener);
            view.setOnLongClickListener(listener);
        }
    }

    protected abstract void calculateShifts();

    @Override
    public void notifyDataSetChanged() {
        // calculateShifts must run before super so that observers pulling views in response see
        // the recalculated data.
        calculateShifts();
        super.notifyDataSetChanged();
    }

    @Override
    public Date getCurrentDate() {
        return currentDate;
    }

    @Override
    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public List<Shift> getShiftsList() {
        return shiftsList;
    }

    public boolean hasOneShift() {
        // True only for exactly one shift, so an empty list gives false.
        return shiftsList.size() == 1;
    }

    @Override
    public void setShiftsList(List<Shift> shiftsList) {
        // The setter copies into a new ArrayList, whereas the constructor keeps the list it was
        // given.
        this.shiftsList = new ArrayList<>(shiftsList);
    }

    public void setDayOnClickListener(OnDayClickedListener listener) {
        this.onDayClickedListener = listener;
    }

    protected abstract void initializeView(View view, int position, T item);
}
