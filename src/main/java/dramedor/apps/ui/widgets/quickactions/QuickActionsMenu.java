/*
 * Builds and shows a popup menu of quick actions next to a point on the screen. The static create
 * method dismisses the menu it made before and stores the new one in a shared slot. Callers then
 * add items, optionally set a title and listener, and call show. show builds the item views,
 * measures the layout against the screen size, picks the arrow side, clamps the position and opens
 * a PopupWindow. An item click dismisses the popup and then reports the item and its position to
 * the listener, and any popup dismissal clears the shared slot.
 */
package dramedor.apps.ui.widgets.quickactions;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.R;

public class QuickActionsMenu<T> {
    public interface OnDismissListener<T> {
        void onDismiss(QuickActionMenuItem<T> item, int position);
    }

    /**
     * Menu most recently returned by create, shared by all instances; cleared when a popup is
     * dismissed or close is called.
     */
    private static QuickActionsMenu<?> currentShown;

    private PopupWindow popupWindow;
    private Context context;
    private View anchorView;
    private List<QuickActionMenuItem<T>> popupMenuItems;
    private WindowManager windowManager;
    private QuickActionsMenuLayout quickActionsMenuLayout;
    /**
     * Top-left corner of the popup in window pixels, derived in show from the requested point.
     */
    private int xPos;
    private int yPos;
    /**
     * Size from the measure pass in show, reused as the popup window size.
     */
    private int measuredWidth;
    private int measuredHeight;

    private OnDismissListener<T> listener;

    /**
     * Instances come only from create, so the static slot always refers to the newest menu.
     */
    private QuickActionsMenu(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        popupMenuItems = new ArrayList<QuickActionMenuItem<T>>();

        // The layout resource's root must be a QuickActionsMenuLayout or this cast throws.
        quickActionsMenuLayout = (QuickActionsMenuLayout) View.inflate(context,
                R.layout.quick_action_menu_layout, null);
    }

    public void setTitle(int title) {
        quickActionsMenuLayout.setTitle(title);
    }

    public void setTitle(String title) {
        quickActionsMenuLayout.setTitle(title);
    }

    public void addQuickActionMenuItem(QuickActionMenuItem<T> menuItem) {
        popupMenuItems.add(menuItem);
    }

    /**
     * Header entries count too, so a menu holding only headers is not empty.
     */
    public boolean isEmpty() {
        return (popupMenuItems.size() == 0);
    }

    public void setOnDismissListener(OnDismissListener<T> listener) {
        this.listener = listener;
    }

    public void show(View anchorView, int xPos, int yPos) {
        this.anchorView = anchorView;
        // Rows are rebuilt from the current list on every show, so items added later appear on the
        // next show.
        quickActionsMenuLayout.createMenuItems(popupMenuItems, new QuickActionMenuItemClickListener());
        int screenWidth;
        int screenHeight;
        {
            Display display = windowManager.getDefaultDisplay();

            // Display.getSize exists from API 13; older devices fall back to the deprecated
            // getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }
        }
        // For a 1080x1920 screen: flip threshold 540, menu width 486, height cap 960.
        int maxOverlayWidth = screenWidth / 2;
        int maxWidth = screenWidth * 45 / 100;
        int maxHeight = screenHeight * 50 / 100;

        // A point right of centre opens the menu to its left, with the arrow on the right.
        if (xPos > maxOverlayWidth) {
            quickActionsMenuLayout.setOrientation(QuickActionsMenuLayout.Orientation.RightToLeft);
        } else {
            quickActionsMenuLayout.setOrientation(QuickActionsMenuLayout.Orientation.LeftToRight);
        }

        // Width is fixed at 45% of the screen; height may shrink to content but not exceed half.
        int measureWidthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
        int measureHeightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);

        quickActionsMenuLayout.measure(measureWidthSpec, measureHeightSpec);

        measuredWidth = quickActionsMenuLayout.getMeasuredWidth();
        measuredHeight = quickActionsMenuLayout.getMeasuredHeight();
        this.xPos = xPos;
        // Shifting by the width puts the right edge, where the arrow is, at the point; x 800 with
        // width 486 gives 314.
        if (xPos > maxOverlayWidth) {
            this.xPos -= measuredWidth;
        }

        // The menu is centred on the point: y 1000, height 400 gives top 800 and arrow offset 200.
        int arrowOffset = measuredHeight / 2;
        this.yPos = yPos - arrowOffset;
        // Keeps the top of the menu at least 40 px down, clear of the status bar area.
        int availableHeightToStatusBar = 40;
        // When clamped, the arrow offset is recomputed so it still points at y: y 1800, height 400
        // on a 1920 screen gives top 1520 and offset 280.
        if (this.yPos + measuredHeight > screenHeight) {
            this.yPos = screenHeight - measuredHeight;
            arrowOffset = yPos - this.yPos;
        } else if (this.yPos < availableHeightToStatusBar) {
            this.yPos = availableHeightToStatusBar;
            arrowOffset = yPos - this.yPos;
        }
        // The offset is the arrow's centre; the layout subtracts half the arrow height from it.
        quickActionsMenuLayout.setArrowOffsetFromTop(arrowOffset);

        showPopupWindow();
    }

    private void showPopupWindow() {
        // The old popup's listener is removed first so its dismissal does not clear the shared
        // slot for this menu.
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(context);
        // Lets the popup sit at the computed position even if part of it falls outside the screen.
        popupWindow.setClippingEnabled(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new QuickActionDismissListener());

        popupWindow.setContentView(quickActionsMenuLayout);
        popupWindow.setWidth(measuredWidth);
        popupWindow.setHeight(measuredHeight);

        // The background drawable lets PopupWindow treat outside touches and the back key as
        // dismissal.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        if (quickActionsMenuLayout.getOrientation() == QuickActionsMenuLayout.Orientation.LeftToRight) {
            popupWindow.setAnimationStyle(R.style.leftQuickActionsMenuAnimation);
        } else {
            popupWindow.setAnimationStyle(R.style.rightQuickActionsMenuAnimation);
        }

        // With NO_GRAVITY the x and y are the window's top-left; the anchor supplies the window
        // token.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Dismissing fires QuickActionDismissListener, which clears the shared slot.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private class QuickActionDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            currentShown = null;
        }
    }

    /**
     * Passed to the layout as the row click target; the popup closes before the caller is told.
     */
    private class QuickActionMenuItemClickListener implements OnDismissListener<T> {
        @Override
        public void onDismiss(QuickActionMenuItem<T> item, int position) {
            dismiss();
            if (listener != null) {
                listener.onDismiss(item, position);
            }
        }
    }

    public static <T> QuickActionsMenu<T> create(Context context) {
        if (currentShown != null) {
            currentShown.dismiss();
        }

        // Raw construction, then an unchecked cast back to the caller's type parameter.
        currentShown = new QuickActionsMenu(context);

        return (QuickActionsMenu<T>) currentShown;
    }

    /**
     * Closes whichever menu create returned last, if any.
     */
    public static void close(){
        if (currentShown != null) {
            currentShown.dismiss();
            currentShown = null;
        }
    }
}
