/*
 * Fills a row of day headers for the current week, positions 0 to 6, with a day name (or the today
 * label) and a day-month string for each. The day names are loaded once after inflation, and each
 * header's date is worked out again from the current week's Monday every time the base layout asks
 * for an update.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.widget.week;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.common.BaseHeadersLayout;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;

public class WeekAppWidgetDaysHeaderLayout extends BaseHeadersLayout {

    /**
     * Together with MAX_VALUE this gives the base layout the range of header positions, 0 to 6,
     * and each position is added to Monday as a day offset.
     */
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 6;

    private List<String> dayNames;

    public WeekAppWidgetDaysHeaderLayout(Context context) {
        super(context);
    }

    public WeekAppWidgetDaysHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekAppWidgetDaysHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // The names are loaded before the base call, so the list is already set if that call leads
        // to updateParentView.
        dayNames = DateUtils.getDayNames();

        super.onFinishInflate();
    }

    @Override
    protected void updateParentView(View v, int parentPosition, int childPosition) {

        // Take a Wednesday: Monday of this week plus position 2 gives that Wednesday, so its
        // header shows the today label instead of a day name.
        Date date = DateUtils.getWeekMondayDate(new Date());
        date.addDays(parentPosition);

        TextView dateTv = (TextView) v.findViewById(R.id.dateTV);
        TextView dayNameTv = (TextView) v.findViewById(R.id.dayNameTV);
        if (DateUtils.isToday(date)) {
            dayNameTv.setText(R.string._today);
        } else {
            // The position is also the index into dayNames, so the list needs at least seven
            // entries in the same order as the offsets.
            dayNameTv.setText(dayNames.get(parentPosition));
        }

        dateTv.setText(date.toDayMonthString());
    }

    @Override
    protected int getMinValue() {
        return MIN_VALUE;
    }

    @Override
    protected int getMaxValue() {
        return MAX_VALUE;
    }
}
