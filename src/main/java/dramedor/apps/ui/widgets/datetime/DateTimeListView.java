/*
 * List column that looks endless, snaps to a row when scrolling stops and reports the value under
 * the middle row. setAdapter wraps any adapter in EndlessAdapter, which repeats its items a
 * thousand times and starts halfway through, so the user can scroll a long way in either
 * direction. The internal scroll listener records the top visible index while scrolling. When the
 * list goes idle, it snaps the nearest row to the top and reports the wrapped index of the row
 * below it. An observer on the wrapped adapter rewraps it when its data changes.
 */
package dramedor.apps.ui.widgets.datetime;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DateTimeListView extends ListView {

    private OnValueChangedListener               listener;
    private DateTimeListView.EndlessAdapter adapter;
    public DateTimeListView(Context context) {
        super(context);
        init(context);
    }

    public DateTimeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateTimeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Calls super because this class's own setOnScrollListener throws. Snapping depends on
        // this listener staying installed.
        super.setOnScrollListener(new MyOnScrollListener());
    }

    private void notifyListeners(int value) {
        if (this.listener != null) {
            this.listener.onValueChanged(value);
        }
    }

    @Override
    public final void setOnScrollListener(OnScrollListener l) {
        // Replacing the scroll listener would turn off snapping and value reporting, so outside
        // callers are refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        // Unregisters the old wrapper's observer so that changes to a replaced adapter no longer
        // rebuild this list.
        if (this.adapter != null) {
            this.adapter.wrappedAdapter.unregisterDataSetObserver(this.adapter.observer);
        }
        this.adapter = new EndlessAdapter(adapter);
        super.setAdapter(this.adapter);

        // Each new adapter starts at the middle batch, so the earlier scroll position is lost
        // until setValue is called.
        setSelectionFromTop(this.adapter.getInitialPosition(), 0);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        // Puts row initialPosition + value at the top, so the middle of the three visible rows
        // shows item value. For example, with 12 items and value 3, row 6002 is on top and row
        // 6003, whose wrapped index is 3, is in the middle.
        setSelectionFromTop(adapter.getInitialPosition() + value, 0);
    }

    private class EndlessDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Rewrapping recomputes the repeated count from the wrapped adapter's new size and
            // returns to the initial position.
            setAdapter(DateTimeListView.this.adapter.wrappedAdapter);
        }
    }

    private class MyOnScrollListener implements OnScrollListener {

        private int lastIndex = -1;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only the latest top index matters; it is used once scrolling goes idle.
            lastIndex = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // -1 means no onScroll has arrived since the last snap, so there is nothing to
                // snap or report.
                if (lastIndex != -1) {
                    boolean viewAtLeastHalfVisible = isViewAtLeastHalfVisible(lastIndex);
                    // If the top row is less than half shown, the list snaps to the next row
                    // instead.
                    if (!viewAtLeastHalfVisible) {
                        lastIndex++;
                    }
                    setSelectionFromTop(lastIndex, 0);

                    // The reported row is the one below the top, the middle of the three rows that
                    // DateTimeFrameLayout shows. For example, top row 6002 in a 12-item list
                    // reports 6003 % 12 = 3.
                    int selectedValue = lastIndex + 1;
                    selectedValue = adapter.getPositionForAdapter(selectedValue);
                    notifyListeners(selectedValue);

                    // Reset so that a later idle state with no scroll does not snap again.
                    lastIndex = -1;
                }
            }
        }

        private boolean isViewAtLeastHalfVisible(int index) {
            View view = getViewForPosition(index);
            if (view != null) {
                int height = view.getHeight();
                int top = Math.abs(view.getTop());
                // Share of the row still visible. For example, a 40 px row with its top at -25
                // gives (40 - 25) * 100 / 40 = 37 percent, so it counts as less than half.
                int percent = (height - top) * 100 / height;

                return percent > 50;
            }

            // A row not found among the children counts as visible, so the index is not advanced.
            return true;
        }

        private View getViewForPosition(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Relies on each child's tag holding its absolute row position, which
                // EndlessAdapter.getView sets.
                if (position == ((Integer) child.getTag()).intValue()) {
                    return child;
                }
            }

            return null;
        }
    }

    private class EndlessAdapter extends BaseAdapter {

        /**
         * Repeat factor for the wrapped items; for example, 60 minutes give 60,000 rows.
         */
        private static final int                MAX_BATCHES = 1000;
        private              ListAdapter        wrappedAdapter;
        private final        int                maxItemsCount;
        private final        DataSetObserver    observer = new EndlessDataSetObserver();

        public EndlessAdapter(ListAdapter adapter) {
            wrappedAdapter = adapter;
            wrappedAdapter.registerDataSetObserver(observer);
            // Fixed at construction, so when the wrapped adapter's size changes, the observer's
            // rewrap is what updates it.
            maxItemsCount = wrappedAdapter.getCount() * MAX_BATCHES;
        }

        private int getPositionForAdapter(int position) {
            // Maps an absolute row to the wrapped index by remainder. For example, row 125 with 60
            // items maps to 5.
            return position % wrappedAdapter.getCount();
        }

        @Override
        public int getCount() {
            return maxItemsCount;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so taps neither select nor highlight; values change only by
            // scrolling.
            return false;
        }

        @Override
        public Object getItem(int position) {
            int adapterPosition = getPositionForAdapter(position);

            return wrappedAdapter.getItem(adapterPosition);
        }

        @Override
        public long getItemId(int position) {
            // Rows in different batches share ids, because the id is the wrapped index.
            return getPositionForAdapter(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int adapterPosition = getPositionForAdapter(position);

            View view = wrappedAdapter.getView(adapterPosition, convertView, parent);
            // The absolute position tag lets the scroll listener find the view for a row index.
            view.setTag(Integer.valueOf(position));

            return view;
        }

        public int getInitialPosition() {
            // This is the last row of the batch before the middle, count * 500 - 1; for 12 items,
            // that is 5999. With the one-row offset used by setValue and the scroll listener,
            // value 0 lands in the middle row on the first item of batch 500.
            return wrappedAdapter.getCount() * ((MAX_BATCHES / 2)) - 1;
        }
    }

    public interface OnValueChangedListener {

        void onValueChanged(int value);
    }
}
