/*
 * One-row, seven-column header grid of weekday names. After inflation it builds an adapter over
 * DateUtils.getDayNames() and hands it to GridLayout, whose observer creates the cells when
 * notifyDataSetChanged fires. Each cell inflates the layout named by the namesLayoutId attribute,
 * shows its name in nameTV, and takes weekend or weekday colors from the shift calendar settings
 * according to its column.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.adapters.RecycleListAdapter;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.settings.CalendarSettings;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.ShiftsCalendarSettings;

public class DayNamesLayout extends GridLayout {
    /**
     * Read only by the constructors that take attributes; it is -1 when the attribute is absent
     * and 0 with the context-only constructor.
     */
    private int namesLayoutId;

    private DayNamesAdapter dayNamesAdapter;

    private class DayNamesAdapter extends RecycleListAdapter<String> {
        private boolean isSundayFirstDay;
        protected ShiftsCalendarSettings settings = GlobalSettings.getInstance().getShiftsCalendarSettings();

        public DayNamesAdapter(Context ctx, List<String> objects) {
            super(ctx, objects);
            // Read once when the adapter is built, so changing the setting later does not recolor
            // an existing header.
            isSundayFirstDay = CalendarSettings.getInstance().isSundayFirstDay();
        }

        @Override
        protected int getLayoutXml(String item, int position) {
            return namesLayoutId;
        }

        @Override
        protected void modifyView(View view, int position, String item) {
            view.setBackgroundColor(getBackgroundColor(position));
            TextView nameView = (TextView) view.findViewById(R.id.nameTV);
            nameView.setText(item);
            nameView.setTextColor(getTextColor(position));
        }

        protected int getBackgroundColor(int pos) {
            return isWeekend(pos) ? settings.getWeekendsColors().getBackColor() : settings.getWeekdaysColors().getBackColor();
        }

        protected int getTextColor(int pos) {
            return isWeekend(pos) ? settings.getWeekendsColors().getTextColor() : settings.getWeekdaysColors().getTextColor();
        }

        private boolean isWeekend(int pos) {
            // column range of the working days, shifted by one when the week starts on Sunday
            int firstWeekdayIndx = isSundayFirstDay ? 1 : 0;
            // When Sunday is first, columns 1 to 5 are weekdays and 0 and 6 are weekends. When
            // Monday is first, columns 0 to 4 are weekdays and 5 and 6 are weekends.
            int lastWeekdayIndx = isSundayFirstDay ? 5 : 4;
            return !(pos >= firstWeekdayIndx && pos <= lastWeekdayIndx);
        }
    }

    public DayNamesLayout(Context context) {
        super(context);
    }

    public DayNamesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttrs(context, attrs);
    }

    public DayNamesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DayNamesLayout);
        namesLayoutId = arr.getResourceId(R.styleable.DayNamesLayout_namesLayoutId, -1);
        arr.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //create adapter and fill this grid
        dayNamesAdapter = new DayNamesAdapter(getContext(), DateUtils.getDayNames());
        setAdapter(dayNamesAdapter);
        // setAdapter only registers the observer and clears children, so this explicit
        // notification is what creates the seven cells.
        dayNamesAdapter.notifyDataSetChanged();
    }

    @Override
    public int getColumnsCount() {
        // GridLayout asks the adapter for exactly rows × columns = 7 views, so the day name list
        // needs at least seven entries.
        return 7;
    }

    @Override
    public int getRowsCount() {
        return 1;
    }
}
