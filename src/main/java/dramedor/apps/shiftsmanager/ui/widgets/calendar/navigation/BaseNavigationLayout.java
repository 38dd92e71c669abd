/*
 * Provides a navigation bar with previous and next image buttons and a status text for one
 * calendar Date, leaving what each tap does and how the status is shown to subclasses.
 * onFinishInflate finds the three views and routes their clicks to abstract hooks. setCurrentDate
 * installs the Date those hooks act on, registers this view as its listener and renders it once.
 * Callbacks the held Date sends to onDateChanged(DateAction, DateAction) are passed on to an
 * optional outer listener.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateAction;
import dramedor.model.business.date.DateChangedListener;

public abstract class BaseNavigationLayout extends LinearLayout implements DateChangedListener {
    private ImageView previousButton;
    private ImageView nextButton;
    protected TextView statusTV;

    /**
     * Null until setCurrentDate is first called; the subclass click hooks call getCurrentDate()
     * without a null check, so a date must be set before any tap.
     */
    private Date currentDate;
    // for outer if needed, to change UI on base internal date changes
    private DateChangedListener dateChangedListener;

    @SuppressLint("NewApi")
    public BaseNavigationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNavigationLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must hold views with these ids and types; a missing id leaves a null
        // here and the setOnClickListener calls below fail.
        previousButton = (ImageView)findViewById(R.id.previousButton);
        nextButton = (ImageView)findViewById(R.id.nextButton);
        statusTV = (TextView)findViewById(R.id.statusTV);

        statusTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStatusDateTextClicked();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreviousButtonClicked();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextButtonClicked();
            }
        });
    }

    @Override
    public void onDateChanged(DateAction prevAction, DateAction newAction) {
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(prevAction, newAction);
        }
    }

    protected abstract void onStatusDateTextClicked();
    protected abstract void onPreviousButtonClicked();
    protected abstract void onNextButtonClicked();
    protected abstract void onDateChanged(Date date);

    public Date getCurrentDate() {
        return currentDate;
    }

    /**
     * Unregisters from the previous Date first so it no longer reports to this view, then builds a
     * new Date from the argument, listens to that one and renders it through the subclass hook.
     */
    public final void setCurrentDate(Date currentDate) {
        if (this.currentDate != null) {
            this.currentDate.removeListener(this);
        }
        this.currentDate = new Date(currentDate);
        this.currentDate.addListener(this);
        onDateChanged(this.currentDate);
    }

    public void setDateChangedListener(DateChangedListener listener) {
        this.dateChangedListener = listener;
    }
}
