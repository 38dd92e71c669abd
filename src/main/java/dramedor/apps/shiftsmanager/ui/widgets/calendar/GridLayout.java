/*
 * Abstract ViewGroup that shows adapter views in a fixed grid, with the number of rows and columns
 * given by subclasses. setAdapter registers an observer, and each data change then calls
 * loadViewsFromAdapter. That method asks the adapter for rows × columns views, passing existing
 * children back for reuse and adding a child only where none exists yet. onMeasure divides the
 * available size evenly among the cells. onLayout places the children in row-major order using
 * their measured sizes and the spacing attributes.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import dramedor.apps.shiftsmanager.ui.R;

public abstract class GridLayout extends ViewGroup {
    /**
     * Pixel gaps between cells, read from XML with a default of 0; they stay 0 with the
     * context-only constructor.
     */
    private int vSpacing, hSpacing;

    private Adapter adapter;

    public GridLayout(Context context) {
        super(context);
        init(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        loadAttrs(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.GridLayout);
        hSpacing = arr.getDimensionPixelSize(R.styleable.GridLayout_horizontalSpacing, 0);
        vSpacing = arr.getDimensionPixelSize(R.styleable.GridLayout_verticalSpacing, 0);
        arr.recycle();
    }

    /**
     * Subclass hook that runs from each constructor before loadAttrs, so the spacing is still
     * unset when it runs.
     */
    protected void init(Context context) {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);

        //Without adapter data or with an unspecified size fall back to the default measuring
        if (adapter == null || adapter.getCount() <= 0 || widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }

        int columns = getColumnsCount(), rows = getRowsCount();
        //sanity check
        if (getChildCount() != rows * columns) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        // The height in the layout params decides the cell constraint. WRAP_CONTENT lets cells be
        // at most their share of the height; any other value forces exactly that share.
        int height = getLayoutParams().height;

        int row = rows - 1;
        int column = columns - 1;
        int cellWidthSpec = widthSize / columns;
        int cellHeightSpec = heightSize / rows;

        // For example, a width of 1000 over 7 columns gives cells of 142 with a remainder of 6.
        // The last column gets 148, and the others get 142 minus hSpacing.
        int extraWidthSpec = widthSize % columns;
        int extraHeightSpec = heightSize % rows;

        int heightMeasureSpec, widthMeasureSpec;
        int index = 0;
        int heightSum, rowHeight;
        heightSum = 0;
        for (int i = 0; i < rows; i++) {
            rowHeight = 0;
            for (int j = 0; j < columns; j++) {
                View v = getChildAt(index);
                if (v != null) {
                    int w, h;
                    if (j == column) {
                        w = cellWidthSpec + extraWidthSpec;
                    } else {
                        // Each non-last column gives up hSpacing for the gap on its right, which
                        // onLayout adds back. The total width therefore comes out exact: 6 × (142
                        // − s) + 148 + 6s = 1000.
                        w = cellWidthSpec - hSpacing;
                    }

                    //the last row takes the remaining height
                    if (i == row) {
                        h = cellHeightSpec + extraHeightSpec;
                    } else {
                        h = cellHeightSpec;
                    }
                    // vSpacing is taken from every row, including the last, and is added back into
                    // rowHeight below.
                    h -= vSpacing;

                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                    if (height == LayoutParams.WRAP_CONTENT) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
                    } else {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                    }
                    v.measure(widthMeasureSpec, heightMeasureSpec);

                    //fit layout
                    if (rowHeight < v.getMeasuredHeight() + vSpacing) {
                        rowHeight = v.getMeasuredHeight() + vSpacing;
                    }
                }
                index++;
            }
            heightSum += rowHeight;
        }

        // The width always fills the spec, and the height is the sum of the row heights rather
        // than heightSize.
        setMeasuredDimension(widthSize, heightSum);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (getChildCount() <= 0) {
            return;
        }

        int columns = getColumnsCount();
        int rows = getRowsCount();
        int column = columns - 1;
        int index = 0;

        int colLeft, rowTop;
        rowTop = 0;

        for (int i = 0; i < rows; i++) {
            colLeft = 0;
            int rowHeight = 0;
            for (int j = 0; j < columns; j++) {
                View v = getChildAt(index);
                // Children are read in the same row-major order used in onMeasure, so each cell
                // keeps the width it was measured with.
                int width = v.getMeasuredWidth();
                final int height = v.getMeasuredHeight();
                v.layout(colLeft, rowTop, colLeft + width, rowTop + height);
                // Advancing by width plus hSpacing matches the hSpacing that onMeasure took off
                // each non-last column.
                colLeft += width + hSpacing;
                index++;
                rowHeight = Math.max(rowHeight, height);
                // The next row starts below the tallest child of the row.
                if (j == column) {
                    rowTop += rowHeight + vSpacing;
                }
            }
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Each call registers a new observer on the given adapter. removeAllViews clears the old
        // cells, so the next change notification builds all cells fresh.
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loadViewsFromAdapter();
            }
        });
        removeAllViews();
    }

    private void loadViewsFromAdapter() {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }

        int height = getRowsCount();
        int width = getColumnsCount();

        for (int index = 0; index < height * width; index++) {
            View viewToReuse = null;
            // Indices past the current child count get a null convertView and their views are
            // appended. Existing children are passed back and rebound in place.
            if (index < getChildCount()) {
                viewToReuse = getChildAt(index);
            }
            View v = adapter.getView(index, viewToReuse, this);

            if (null == viewToReuse) {
                addView(v);
            }
        }
    }

    public abstract int getColumnsCount();
    public abstract int getRowsCount();
}
