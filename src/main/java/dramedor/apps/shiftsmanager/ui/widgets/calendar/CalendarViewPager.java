/*
 * ViewPager that checks, for each gesture, whether the drag is mostly horizontal. If it is, the
 * pager asks its parent not to intercept touches, so the pager keeps the swipe. XScrollDetector
 * reports a scroll as horizontal, and onTouchEvent holds that result until the gesture ends.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CalendarViewPager extends ViewPager {
    private GestureDetector mGestureDetector;
    private boolean mIsLockOnHorizontalAxis = false;

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new XScrollDetector());
    }

    private class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceX 12 and distanceY 5 gives true, while equal distances give
            // false and the lock stays off.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }
    }

    private CalendarViewPager(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new XScrollDetector());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a horizontal scroll is seen, the lock holds for the rest of the gesture until
        // ACTION_UP or ACTION_CANCEL clears it.
        if (!mIsLockOnHorizontalAxis) {
            mIsLockOnHorizontalAxis = mGestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)
            mIsLockOnHorizontalAxis = false;
        // On up or cancel this passes false, which hands interception back to the parent for the
        // next gesture.
        getParent().requestDisallowInterceptTouchEvent(mIsLockOnHorizontalAxis);
        return super.onTouchEvent(event);
    }
}
