/*
 * Frame layout whose height is forced to exactly three list rows, which gives the date and time
 * columns inside it a fixed visible window. onMeasure keeps the given width spec and replaces the
 * height spec with an exact height from measureListViewItem.
 */
package dramedor.apps.ui.widgets.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import dramedor.apps.ui.R;

public class DateTimeFrameLayout extends FrameLayout {

    private static final int MAX_VISIBLE_VIEWS = 3;

    public DateTimeFrameLayout(Context context) {
        super(context);
    }

    public DateTimeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateTimeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureListViewItem(getContext()), MeasureSpec.EXACTLY));
    }

    private int measureListViewItem(Context context) {
        // A sample row is inflated and measured, unconstrained, with placeholder text so its
        // height reflects one line of the row's text. For example, a 48 px row gives a 144 px
        // frame. This runs on every measure pass.
        View view = View.inflate(context, R.layout.listitem_datetime, null);
        TextView textView = (TextView) view.findViewById(R.id.statusTV);
        textView.setText("test");

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        return MAX_VISIBLE_VIEWS * view.getMeasuredHeight();
    }
}
