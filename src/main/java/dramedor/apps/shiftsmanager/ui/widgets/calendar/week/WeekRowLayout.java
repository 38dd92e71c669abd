/*
 * Builds the seven day rows of a week body once the layout is inflated, giving the first six rows
 * a top background and the last row a bottom background.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.week;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import dramedor.apps.shiftsmanager.ui.R;

public class WeekRowLayout extends LinearLayout {
    private static final int MAX_VALUE = 6;
    private static final int MIN_VALUE = 0;

    public WeekRowLayout(Context context) {
        super(context);
    }

    public WeekRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public WeekRowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = MIN_VALUE; i <= MAX_VALUE; i++) {
            // Each inflate appends one row, so index i points at the row just added only when the
            // layout starts with no children.
            inflate(getContext(), R.layout.calendar_week_day_row, this);
            View childAt = getChildAt(i);
            if (i < MAX_VALUE) {
                childAt.setBackgroundResource(R.drawable.ic_calendar_day_hour_top_bckg);
            } else {
                childAt.setBackgroundResource(R.drawable.ic_calendar_day_hour_bottom_bckg);
            }
        }
    }
}
