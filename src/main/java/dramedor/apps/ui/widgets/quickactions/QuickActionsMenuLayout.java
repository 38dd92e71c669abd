/*
 * Custom ViewGroup that draws the menu as a box, holding the title and item rows, with an arrow
 * image beside it on the left or right. After inflation it finds its child views and sets the
 * arrow image for the current orientation. createMenuItems fills the box with one inflated row per
 * item and wires clicks back to the menu. onMeasure gives the box the available width minus the
 * arrow, and onLayout places the arrow at the offset given by setArrowOffsetFromTop on the side
 * chosen by setOrientation. Both setters request a new layout.
 */
package dramedor.apps.ui.widgets.quickactions;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.ui.R;
import dramedor.apps.ui.helpers.ResourceRetriever;

public class QuickActionsMenuLayout extends ViewGroup {
    public static enum Orientation {
        LeftToRight, RightToLeft
    }

    private TextView qaTitleTV;
    private ImageView qaArrowIV;
    private LinearLayout qaMainHolderLL;
    private LinearLayout qaMenuItemsHolderLL;
    private Resources res;
    private Orientation orientation = Orientation.LeftToRight;
    /**
     * The arrow is moved this many pixels toward the box, so it overlaps the box edge by the
     * border width.
     */
    private int mainHolderBorderWidth = 0;
    /**
     * Top of the arrow relative to this view; may be negative when the arrow's centre is near the
     * top.
     */
    private int arrowOffsetFromTop = 0;

    public QuickActionsMenuLayout(Context context) {
        super(context);
    }

    public QuickActionsMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickActionsMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        res = getResources();
        qaTitleTV = (TextView) findViewById(R.id.qaTitleTV);
        qaArrowIV = (ImageView) findViewById(R.id.qaArrowIV);
        qaMainHolderLL = (LinearLayout) findViewById(R.id.qaMainHolderLL);
        qaMenuItemsHolderLL = (LinearLayout) findViewById(R.id.qaMenuItemsHolderLL);

        mainHolderBorderWidth = getResources().getDimensionPixelSize(R.dimen.qa_border_width);

        // Orientation may already be set before inflation ends, so the arrow image is applied
        // here.
        applyOrientationChange();
    }

    private void applyOrientationChange(){
        int imageResId;
        if (orientation == Orientation.LeftToRight) {
            // The arrow drawable comes from a theme attribute, so the active theme chooses the
            // image.
            imageResId = ResourceRetriever.getResourceId(getContext(), R.attr.quickActionLeftArrow);
        } else {
            imageResId = ResourceRetriever.getResourceId(getContext(), R.attr.quickActionRightArrow);
        }
        qaArrowIV.setImageResource(imageResId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The arrow is measured unconstrained, at its natural size.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        qaArrowIV.measure(measureSpec, measureSpec);

        // With an exact 486 and a 20 px arrow, the box gets exactly 466 and the total stays 486.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - qaArrowIV.getMeasuredWidth();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.getMode(widthMeasureSpec));

        qaMainHolderLL.measure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = qaArrowIV.getMeasuredWidth() + qaMainHolderLL.getMeasuredWidth();
        // Height is the box's alone; the arrow does not add to it.
        int measuredHeight = qaMainHolderLL.getMeasuredHeight();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int arrowTop = arrowOffsetFromTop;
        int boxTop = 0;
        int arrowBottom = arrowTop + qaArrowIV.getMeasuredHeight();
        int boxBottom = qaMainHolderLL.getMeasuredHeight();;

        if (orientation == Orientation.LeftToRight) {
            qaArrowIV.layout(this.mainHolderBorderWidth, arrowTop,
                    qaArrowIV.getMeasuredWidth() + this.mainHolderBorderWidth, arrowBottom);

            // The box starts right after the arrow's width, so the arrow overlaps it by the border
            // width.
            int boxLeft = qaArrowIV.getMeasuredWidth();
            int boxRight = getMeasuredWidth();
            qaMainHolderLL.layout(boxLeft, boxTop, boxRight, boxBottom);
        } else {
            // Right-to-left: the box sits at the left edge and the arrow is inset from the right
            // edge.
            qaMainHolderLL.layout(0, 0, qaMainHolderLL.getMeasuredWidth(), qaMainHolderLL.getMeasuredHeight());

            int arrowRight = getMeasuredWidth() - this.mainHolderBorderWidth;
            int arrowLeft = arrowRight - qaArrowIV.getMeasuredWidth();
            qaArrowIV.layout(arrowLeft, arrowTop, arrowRight, arrowBottom);
        }
    }

    public void setTitle(int title) {
        // Needs onFinishInflate to have run, since res is assigned there.
        String titleStr = res.getString(title);
        setTitle(titleStr);
    }

    public void setTitle(String title) {
        // A null or blank title hides the title view instead of showing empty text.
        if (title == null || title.trim().length() == 0) {
            qaTitleTV.setVisibility(GONE);
        } else {
            qaTitleTV.setText(title);
            qaTitleTV.setVisibility(VISIBLE);
        }
        requestLayout();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;

        applyOrientationChange();

        requestLayout();
    }

    public <T> void createMenuItems(
            List<QuickActionMenuItem<T>> menuItems, QuickActionsMenu.OnDismissListener<T> listener) {
        // Old rows are removed so repeated shows do not duplicate items.
        qaMenuItemsHolderLL.removeAllViews();

        View dividerView = null;
        // Counts only clickable rows, so with header, A, B the positions are A 0 and B 1.
        int i = 0;
        for (QuickActionMenuItem<T> menuItem : menuItems) {
            int menuItemLayoutRes;
            if(menuItem.isHeader){
                menuItemLayoutRes = R.layout.quick_action_menu_header;
            } else {
                menuItemLayoutRes = R.layout.quick_action_menu_item;
            }
            // Inflating with a root attaches the row and returns the holder, so the new row is
            // taken as the last child.
            View.inflate(getContext(), menuItemLayoutRes, qaMenuItemsHolderLL);

            View closestMenuItem = qaMenuItemsHolderLL.getChildAt(qaMenuItemsHolderLL.getChildCount() - 1);
            ImageView popupMenuItemIconIV = (ImageView) closestMenuItem.findViewById(R.id.popupMenuItemIconIV);
            TextView popupMenuItemTitleTV = (TextView) closestMenuItem.findViewById(R.id.popupMenuItemTitleTV);
            // Only the newest row's divider is kept; after the loop it belongs to the last row and
            // is hidden.
            dividerView = closestMenuItem.findViewById(R.id.popupMenuItemDivider);

            // Header rows also show their title but get no icon and no click handler.
            popupMenuItemTitleTV.setText(menuItem.titleId);
            if (!menuItem.isHeader) {
                popupMenuItemIconIV.setImageResource(menuItem.iconId);
                closestMenuItem.setOnClickListener(new QuickActionMenuItemClickListener(i, menuItem, listener));
                i++;
            }
        }

        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the arrow centre into its top: 200 with a 30 px arrow gives 185. The arrow must
     * already be measured, which show does first.
     */
    public void setArrowOffsetFromTop(int arrowOffsetFromTop) {
        this.arrowOffsetFromTop = arrowOffsetFromTop;
        this.arrowOffsetFromTop -= qaArrowIV.getMeasuredHeight() / 2;
        requestLayout();
    }

    /**
     * Binds one row to its item and clickable-row position and forwards clicks to the menu's
     * listener.
     */
    private class QuickActionMenuItemClickListener<T> implements OnClickListener {
        private int position;
        private QuickActionMenuItem<T> item;
        private QuickActionsMenu.OnDismissListener<T> dismissListener;

        public QuickActionMenuItemClickListener(
                int position,
                QuickActionMenuItem<T> item,
                QuickActionsMenu.OnDismissListener<T> dismissListener) {
            this.position = position;
            this.item = item;
            this.dismissListener = dismissListener;
        }

        @Override
        public void onClick(View v) {
            if (dismissListener != null) {
                dismissListener.onDismiss(item, position);
            }
        }
    }
}
