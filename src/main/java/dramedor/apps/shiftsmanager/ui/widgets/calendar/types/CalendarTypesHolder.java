/*
 * Holds one tab per calendar type, keeps which type is selected, and reports tab clicks to one
 * listener along with the enter and exit animations for the switch. Each click runs
 * notifyListeners, which unmarks the old tab, works out the animations from old versus new type,
 * stores and marks the new type, then calls the listener. setCurrentCalendarType changes the
 * selection without notifying. Tabs are located by the CalendarType they report, not by view id.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.types;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.model.business.settings.CalendarType;

public class CalendarTypesHolder extends LinearLayout {
    /**
     * Receives the chosen type and the animation resources from CalendarTypeResolver for the move
     * away from the previous type.
     */
    public interface OnCalendarTypeSelected {
        public void onCalendarTypeSelected(CalendarType type, int enterAnim, int exitAnim);
    }

    private BaseCalendarTypeTextView dayViewTV;
    private BaseCalendarTypeTextView weekViewTV;
    private BaseCalendarTypeTextView monthViewTV;
    private BaseCalendarTypeTextView listViewTV;

    private OnCalendarTypeSelected listener;
    /**
     * MONTH is selected by default and gets its tab marked when inflation finishes.
     */
    private CalendarType currentCalendarType = CalendarType.MONTH;

    @SuppressLint("NewApi")
    public CalendarTypesHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CalendarTypesHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarTypesHolder(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These ids must exist in the inflated layout and be BaseCalendarTypeTextView subclasses,
        // or the casts or the listener setup below fail.
        dayViewTV = (BaseCalendarTypeTextView)findViewById(R.id.dayViewTV);
        weekViewTV = (BaseCalendarTypeTextView)findViewById(R.id.weekViewTV);
        monthViewTV = (BaseCalendarTypeTextView)findViewById(R.id.monthViewTV);
        listViewTV = (BaseCalendarTypeTextView)findViewById(R.id.listViewTV);

        dayViewTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListeners(CalendarType.DAY);
            }
        });

        weekViewTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListeners(CalendarType.WEEK);
            }
        });

        monthViewTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListeners(CalendarType.MONTH);
            }
        });

        listViewTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListeners(CalendarType.LIST);
            }
        });

        // Marks the tab of the default or previously set type as selected.
        performActionOnTypeView(true);
    }

    /**
     * The animations must be computed before currentCalendarType is overwritten, since they
     * compare new against old. Clicking the already selected type still notifies, with the
     * right/left animation pair because the ordinal difference is zero.
     */
    private void notifyListeners(CalendarType type) {
        performActionOnTypeView(false);
        int enterAnim = CalendarTypeResolver.getEnterAnim(type, currentCalendarType);
        int exitAnim = CalendarTypeResolver.getExitAnim(type, currentCalendarType);
        currentCalendarType = type;
        performActionOnTypeView(true);

        if (listener != null) {
            listener.onCalendarTypeSelected(currentCalendarType, enterAnim, exitAnim);
        }
    }

    /**
     * Does nothing when the type is null or no direct child reports that type.
     */
    private void performActionOnTypeView(boolean isSelected) {
        if (currentCalendarType != null) {
            BaseCalendarTypeTextView tv = getTypeView(currentCalendarType);
            if (tv != null) {
                tv.setSelected(isSelected);
            }
        }
    }

    public void setOnCalendarTypeSelectedListener(OnCalendarTypeSelected listener) {
        this.listener = listener;
    }

    public CalendarType getCurrentCalendarType() {
        return currentCalendarType;
    }

    /**
     * Updates the highlighted tab only; the listener is not called and no animations are chosen.
     * Passing null just clears the highlight.
     */
    public void setCurrentCalendarType(CalendarType currentCalendarType) {
        performActionOnTypeView(false);
        this.currentCalendarType = currentCalendarType;
        performActionOnTypeView(true);
    }

    /**
     * Scans direct children only and returns the first whose type matches, so a tab nested inside
     * another layout is not found.
     */
    private BaseCalendarTypeTextView getTypeView(CalendarType calendarType) {
        View child = null;
        for(int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child instanceof BaseCalendarTypeTextView) {
                BaseCalendarTypeTextView tv = (BaseCalendarTypeTextView)child;
                if (tv.getCalendarType() == calendarType) {
                    return tv;
                }
            }
        }
        return null;
    }
}
