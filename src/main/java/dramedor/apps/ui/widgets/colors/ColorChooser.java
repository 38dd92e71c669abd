/*
 * Custom view that fills its content area, the bounds minus padding, with one color. onLayout
 * recomputes the rectangle in local coordinates and onDraw paints it with the shared Paint.
 * setColor changes that paint and invalidates the view so the new color is drawn. The color starts
 * as white.
 */
package dramedor.apps.ui.widgets.colors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ColorChooser extends View {

    private Paint paint;
    private Rect paintedRect;

    public ColorChooser(Context context) {
        super(context);
        init();
    }

    public ColorChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors route here, so paint and paintedRect exist before any layout or draw.
     */
    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        paintedRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(paintedRect, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        paintedRect.left = getPaddingLeft();
        paintedRect.top = getPaddingTop();

        // right - left is the view width in local coordinates. For a 100 px wide view with 8 px
        // padding on each side, the rectangle spans 8 to 92.
        paintedRect.right = right - left - getPaddingRight();
        paintedRect.bottom = bottom - top - getPaddingBottom();
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Invalidating makes onDraw run again with the new paint color.
        invalidate();
    }
}
