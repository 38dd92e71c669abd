/*
 * Builds a widget calendar view offscreen and captures it as a bitmap. Inflation binds the child
 * views in onFinishInflate. initialize(AppWidgetInfo) then stores the info, fills the date and
 * shift-name texts and hands the date and shifts to the inner AppWidgetCalendar child. It then
 * measures and lays out the view itself, from the info's measure sizes. drawToBitmap draws that
 * laid-out view and returns it at half size. Subclasses supply only the date format, and
 * drawToBitmap returns null until initialize has run.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetInfo;
import dramedor.apps.ui.helpers.ConversionHelper;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;

public abstract class BaseAppWidgetCalendar
        extends LinearLayout {

    private TextView dateTV;
    private TextView shiftsListTV;
    private AppWidgetCalendar calendar;
    /**
     * Set by initialize; drawToBitmap and performMeasure read it, and drawToBitmap treats null as
     * "not initialized yet".
     */
    private AppWidgetInfo appWidgetInfo;

    // ===========================================================
    // Constructors
    // ===========================================================

    public BaseAppWidgetCalendar(Context context) {
        super(context);
    }

    public BaseAppWidgetCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAppWidgetCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dateTV = (TextView) findViewById(R.id.dateTV);
        shiftsListTV = (TextView) findViewById(R.id.shiftsListTV);
        // The view with id calendar must implement AppWidgetCalendar or this cast throws. Unlike
        // the two text views, initialize uses it without a null check, so every layout must
        // contain it.
        calendar = (AppWidgetCalendar) findViewById(R.id.calendar);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    protected abstract String formatDate(Date currentDate);

    /**
     * Joins shift names with ", " and then cuts the trailing separator. Example: shifts A and B
     * build "A, B, ", which is trimmed to "A, B". An empty list gives "", since the length check
     * skips the trim.
     */
    protected String formatShiftsList(List<Shift> shifts) {
        StringBuilder sb = new StringBuilder();

        for (Shift shift : shifts) {
            sb.append(shift.getName());
            sb.append(", ");
        }

        if (sb.length() > 0) {
            sb.setLength(sb.length() - 2);
        }

        return sb.toString();
    }


    /**
     * Relies on the measured size that performMeasure set during initialize. Returns null if
     * initialize has not stored an AppWidgetInfo.
     */
    public Bitmap drawToBitmap() {
        Bitmap bitmap = null;
        if (appWidgetInfo != null) {
            bitmap = Bitmap.createBitmap(
                    getMeasuredWidth(),
                    getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(bitmap);
            this.draw(canvas);

            int width = appWidgetInfo.getDesiredWidth();
            int height = appWidgetInfo.getDesiredHeight();

            ConversionHelper.convertDpToPixels(getContext(), width);
            ConversionHelper.convertDpToPixels(getContext(), height);

            // Halves each dimension with filtering; integer division drops odd pixels, so 401x300
            // becomes 200x150.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    bitmap.getWidth() / 2,
                    bitmap.getHeight() / 2,
                    true);

            bitmap = scaledBitmap;
        }

        return bitmap;
    }

    /**
     * Must run after inflation so the child views are bound. dateTV and shiftsListTV are optional
     * per layout, but calendar is not.
     */
    public void initialize(AppWidgetInfo appWidgetInfo) {
        this.appWidgetInfo = appWidgetInfo;

        Date date = appWidgetInfo.getCurrentDate();
        List<Shift> shifts = appWidgetInfo.getShifts();

        if (dateTV != null) {
            String sDate = formatDate(date);
            dateTV.setText(sDate);
        }

        if (shiftsListTV != null) {
            String sShiftsList = formatShiftsList(shifts);
            shiftsListTV.setText(sShiftsList);
        }

        calendar.initializeCalendar(date, shifts);

        // Measuring and laying out here gives drawToBitmap nonzero measured sizes to draw into.
        performMeasure();
    }

    private void performMeasure() {
        int desiredWidth = appWidgetInfo.getMeasureWidth();
        int desiredHeight = appWidgetInfo.getMeasureHeight();

        // Each dimension is enlarged by 25% in integer math and then converted from dp to pixels.
        // For example, 200 becomes 250, and 201 also becomes 251 because the .25 is truncated.
        desiredWidth = calculateCellSize(desiredWidth);
        desiredHeight = calculateCellSize(desiredHeight);

        int widthSpec = makeSpec(desiredWidth);
        int heightSpec = makeSpec(desiredHeight);

        measure(widthSpec, heightSpec);
        // Places the view at the origin with exactly its measured size, so draw covers the whole
        // bitmap.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Integer scaling by 125/100 happens before the dp conversion, so rounding is lost before
     * pixels are computed.
     */
    private int calculateCellSize(int desiredHeight) {
        int cellSize = desiredHeight * 125 / 100;
        return ConversionHelper.convertDpToPixels(getContext(), cellSize);
    }

    /**
     * A size of 0 yields UNSPECIFIED, which lets the view choose its own size on that axis; any
     * other size is imposed with EXACTLY.
     */
    private int makeSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(
                size,
                size == 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY
        );
    }

}
