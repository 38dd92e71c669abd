/*
 * Builds a row or column of headers when inflation finishes: one header is inflated from
 * hourLayoutId for each value from getMinValue to getMaxValue inclusive. Each header gets a top or
 * bottom background and is then passed to the subclass through updateParentView.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import dramedor.apps.shiftsmanager.ui.R;

abstract public class BaseHeadersLayout extends LinearLayout {

    protected int hourLayoutId;

    public BaseHeadersLayout(Context context) {
        super(context);
    }

    public BaseHeadersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttrs(context, attrs);
    }

    public BaseHeadersLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseHeadersLayout);
        // Stays -1 when the attribute is absent, including with the one-argument constructor,
        // which never loads it.
        hourLayoutId = a.getResourceId(R.styleable.BaseHeadersLayout_hourLayoutId, -1);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int padding = getResources().getDimensionPixelSize(R.dimen.padding_small);
        int minValue = getMinValue();
        int maxValue = getMaxValue();

        for (int i = minValue; i <= maxValue; i++) {
            inflate(getContext(), hourLayoutId, this);
            // The loop value is used as the child index, so with minValue 0 and no earlier
            // children, values 0..3 map to children 0..3.
            View headerView = getChildAt(i);
            // Only the header for maxValue gets the bottom background; with values 0..2, children
            // 0 and 1 get the top one and child 2 the bottom.
            if (i < maxValue) {
                headerView.setBackgroundResource(R.drawable.ic_calendar_day_hour_number_top_bckg);
            } else {
                headerView.setBackgroundResource(R.drawable.ic_calendar_day_hour_number_bottom_bckg);
            }

            updateParentView(headerView, i, padding);
        }
    }

    protected abstract int getMinValue();

    protected abstract int getMaxValue();

    protected abstract void updateParentView(View headerView, int order, int padding);
}
