/*
 * A two-option switch made of two text labels split by a divider, with a selector view laid over
 * one half that the user can tap or drag to the other side. The children come from an inflated
 * layout. onMeasure gives both labels equal widths, makes the selector half of their combined
 * width and caches the full and half widths that the touch code compares finger positions against.
 * Touch events move selectorLastX, and when a gesture ends the half under the finger becomes the
 * choice: the selector is recolored, the matching label is marked selected and the listener is
 * told if the choice changed.
 */
package dramedor.apps.ui.widgets.switcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dramedor.apps.ui.R;
import dramedor.apps.ui.helpers.ResourceRetriever;

/**
 * Two states switcher widget realization
 */
public class TwoChoicesLayout extends ViewGroup {

    /**
     * FirstChoice is the left half and SecondChoice the right half; a new widget starts on
     * FirstChoice.
     */
    public enum Choice {
        FirstChoice,
        SecondChoice
    }

    /**
     * Called only when a touch gesture ends on a choice other than the stored one; setChoice never
     * calls it.
     */
    public interface OnChoiceSelectedListener {
        void onChoiceSelected(Choice choice);
    }

    private View switcherSelectorView;
    private View switcherDividerView;
    private TextView switcherFirstChoiceTV;
    private TextView switcherSecondChoiceTV;

    private Choice selectedChoice = Choice.FirstChoice;
    /**
     * Resource ids set as the selector's background while the matching choice is selected.
     */
    private int firstChoiceBckgId;
    private int secondChoiceBckgId;
    /**
     * Finger x of the previous touch event in this view's coordinates; each move adds the
     * difference to selectorLastX.
     */
    private float touchLastX;
    /**
     * Left edge of the selector in this view's coordinates; during a drag it stays at or right of
     * the left padding and left of thisHalfWidth.
     */
    private int selectorLastX;
    /**
     * Cached by setDimensions for the touch code, padding included; both are 0 until the first
     * measure.
     */
    private int thisWidth;
    private int thisHalfWidth;
    private boolean isDragging;
    private OnChoiceSelectedListener listener;

    /**
     * The views must be inflated before init(Context), because it sets text and colors on them.
     */
    public TwoChoicesLayout(Context context) {
        super(context);
        initViews(context);
        init(context);
    }

    public TwoChoicesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TwoChoicesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context) {
        setBackgroundResource(ResourceRetriever.getResourceId(context, R.attr.choiceSwitcherBackground));
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_small);
        setPadding(padding, padding, padding, padding);

        switcherFirstChoiceTV.setText(R.string._yes);
        switcherSecondChoiceTV.setText(R.string._no);

        firstChoiceBckgId = android.R.color.white;
        secondChoiceBckgId = android.R.color.black;

        ColorStateList firstChoiceTintList = ResourceRetriever.createColorStateListFor(context, android.R.color.black);
        ColorStateList secondChoiceTintList = ResourceRetriever.createColorStateListFor(context, android.R.color.white);
        switcherFirstChoiceTV.setTextColor(firstChoiceTintList);
        switcherSecondChoiceTV.setTextColor(secondChoiceTintList);
    }

    /**
     * Styled attributes are read after the defaults from init(Context), so any attribute that is
     * set overrides them.
     */
    private void init(Context context, AttributeSet attrs) {
        initViews(context);
        init(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoChoicesLayout);
        loadTexts(a);
        loadBackgrounds(a);
        loadTextColors(a);
        a.recycle();
    }

    /**
     * Inflates the child layout into this view and keeps the four children that every other method
     * dereferences.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.switcher_2_choices, this, true);

        switcherSelectorView = findViewById(R.id.switcherSelectorView);
        switcherDividerView = findViewById(R.id.switcherDividerView);
        switcherFirstChoiceTV = (TextView)findViewById(R.id.switcherFirstChoiceTV);
        switcherSecondChoiceTV = (TextView)findViewById(R.id.switcherSecondChoiceTV);
    }

    private void loadTexts(TypedArray a) {
        String firstChoiceText = a.getString(R.styleable.TwoChoicesLayout_firstChoiceText);
        if (firstChoiceText != null) {
            switcherFirstChoiceTV.setText(firstChoiceText);
        }

        String secondChoiceText = a.getString(R.styleable.TwoChoicesLayout_secondChoiceText);
        if (secondChoiceText != null) {
            switcherSecondChoiceTV.setText(secondChoiceText);
        }
    }

    private void loadBackgrounds(TypedArray a) {
        // Without the attribute, the values match the defaults of init(Context): white for the
        // first choice and black for the second.
        firstChoiceBckgId = a.getResourceId(R.styleable.TwoChoicesLayout_firstChoiceBackground, android.R.color.white);
        secondChoiceBckgId = a.getResourceId(R.styleable.TwoChoicesLayout_secondChoiceBackground, android.R.color.black);
    }

    private void loadTextColors(TypedArray a) {
        // A null list means the attribute is absent, so the text colors from init(Context) stay.
        ColorStateList textFirstChoiceColor = a.getColorStateList(R.styleable.TwoChoicesLayout_firstChoiceTextColor);
        if (textFirstChoiceColor != null) {
            switcherFirstChoiceTV.setTextColor(textFirstChoiceColor);
        }

        ColorStateList textSecondChoiceColor = a.getColorStateList(R.styleable.TwoChoicesLayout_secondChoiceTextColor);
        if (textSecondChoiceColor != null) {
            switcherSecondChoiceTV.setTextColor(textSecondChoiceColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED size the widget to its texts: both are measured freely and the
        // narrower one is widened to match. EXACTLY splits the given width between the choices.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        measureDivider();
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            measureTextViewUnspecified(switcherFirstChoiceTV);
            measureTextViewUnspecified(switcherSecondChoiceTV);
            adjustTextViewsToEqualWidth();
        } else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int paddingHoriz = getPaddingLeft() + getPaddingRight();
            // Example: a 300 px exact width, 8 px padding on each side and a 2 px divider give
            // (300 - 16 - 2) / 2 = 141 per label. With 301 px the division truncates, so
            // setDimensions reports 300, one pixel less than offered.
            int choiceViewWidth = (widthSize - paddingHoriz - switcherDividerView.getMeasuredWidth()) / 2;

            measureTextViewExactly(switcherFirstChoiceTV, choiceViewWidth);
            measureTextViewExactly(switcherSecondChoiceTV, choiceViewWidth);
        }

        // The selector needs the final label widths and setDimensions needs every child measured,
        // so both run last.
        measureSelector();
        setDimensions();
    }

    private void measureTextViewExactly(TextView tv, int width) {
        tv.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private void measureTextViewUnspecified(TextView tv) {
        int measureUnspecifiedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        tv.measure(measureUnspecifiedSpec, measureUnspecifiedSpec);
    }

    /**
     * The wider label keeps its width and the narrower one is re-measured to match, e.g. 80 and
     * 120 px become two 120 px labels. On a tie the second label is re-measured to the same width.
     */
    private void adjustTextViewsToEqualWidth() {
        int tv1Width = switcherFirstChoiceTV.getMeasuredWidth();
        int tv2Width = switcherSecondChoiceTV.getMeasuredWidth();

        TextView adjustingView;
        int width;
        if (tv1Width < tv2Width) {
            adjustingView = switcherFirstChoiceTV;
            width = tv2Width;
        } else {
            adjustingView = switcherSecondChoiceTV;
            width = tv1Width;
        }

        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        adjustingView.measure(width, getTextViewMeasureSpec());
    }

    private void measureDivider() {
        int dividerWidthSpec = MeasureSpec.makeMeasureSpec(switcherDividerView.getLayoutParams().width, MeasureSpec.EXACTLY);
        int textviewHeightSpec = getTextViewMeasureSpec();
        switcherDividerView.measure(dividerWidthSpec, textviewHeightSpec);
    }

    /**
     * An exact spec equal to the first label's current measured height, which gives the other
     * children that same height.
     */
    private int getTextViewMeasureSpec() {
        return MeasureSpec.makeMeasureSpec(switcherFirstChoiceTV.getMeasuredHeight(), MeasureSpec.EXACTLY);
    }

    private void measureSelector() {
        // Example: two 141 px labels and a 2 px divider make a 284 px row, so the selector is 142
        // px wide.
        int selectorWidthSpec = MeasureSpec.makeMeasureSpec(getAllViewsWidth() / 2, MeasureSpec.EXACTLY);
        int textviewHeightSpec = getTextViewMeasureSpec();
        switcherSelectorView.measure(selectorWidthSpec, textviewHeightSpec);
    }

    private int getAllViewsWidth() {
        return switcherFirstChoiceTV.getMeasuredWidth() + switcherSecondChoiceTV.getMeasuredWidth() + switcherDividerView.getMeasuredWidth();
    }

    /**
     * The width is the children's row plus horizontal padding; the height follows the first label
     * alone.
     */
    private void setDimensions() {
        thisWidth = getAllViewsWidth();
        thisWidth += (getPaddingLeft() + getPaddingRight());
        int thisHeight = switcherFirstChoiceTV.getMeasuredHeight() + (getPaddingTop() + getPaddingBottom());
        thisHalfWidth = thisWidth / 2;
        setMeasuredDimension(thisWidth, thisHeight);
    }

    /**
     * Places the selector on the stored choice first, which also re-applies the label selection
     * and background. Then the first label goes against the left padding, the second against the
     * right padding, and the divider right after the first label.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int widgetRight = right - left - getPaddingRight();
        int widgetLeft = getPaddingLeft();
        int widgetTop = getPaddingTop();
        int widgetBottom = bottom - top - getPaddingBottom();

        //selector
        setSwitcherSelector(selectedChoice);

        //1st choice
        switcherFirstChoiceTV.layout(widgetLeft, widgetTop, widgetLeft + switcherFirstChoiceTV.getMeasuredWidth(), widgetBottom);

        //2nd choice
        switcherSecondChoiceTV.layout(widgetRight - switcherSecondChoiceTV.getMeasuredWidth(), widgetTop, widgetRight, widgetBottom);

        //divider
        int itemLeft = widgetLeft + switcherFirstChoiceTV.getMeasuredWidth();
        switcherDividerView.layout(itemLeft, widgetTop, itemLeft + switcherDividerView.getMeasuredWidth(), widgetBottom);
    }

    /**
     * Returns true for down, up and cancel so the view keeps getting the gesture; a move returns
     * false once the drag has ended.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDragging(event);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean isStreaming = dragSelectorView(event);
                if (!isStreaming) {
                    // A move that ends the drag is rewritten as ACTION_UP and settles the choice
                    // at once. A later real ACTION_UP runs finishDragging again, but
                    // notifyListener stays silent unless the choice differs.
                    event.setAction(MotionEvent.ACTION_UP);
                    finishDragging(event);
                }
                return isStreaming;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDragging(event);
                break;
        }
        return true;
    }

    /**
     * A drag starts only when the finger goes down on the half already selected, e.g. with
     * FirstChoice and thisHalfWidth 150, x = 40 starts one and x = 200 does not. A touch on the
     * other half is settled by finishDragging, so a tap switches sides. Exactly at the midpoint a
     * drag always starts.
     */
    private boolean startDragging(MotionEvent event) {
        touchLastX = event.getX();
        if ( selectedChoice == Choice.FirstChoice && touchLastX > thisHalfWidth
                || selectedChoice == Choice.SecondChoice && touchLastX < thisHalfWidth) {
            isDragging = false;
        } else {
            // Asks the parents not to intercept the rest of this gesture, so a scrolling container
            // cannot take over mid-drag.
            requestDisallowInterceptTouchEvent(true);
            isDragging = true;
        }
        return isDragging;
    }

    /**
     * Returns whether the drag goes on; a move with x outside 0..thisWidth changes nothing.
     */
    private boolean dragSelectorView(MotionEvent event) {
        if (isDragging) {
            float newX = event.getX();
            //Floating panel sliding action
            if (newX >= 0 && newX <= thisWidth) {

                // The difference is cut to whole pixels while touchLastX still advances by the
                // full amount, so fractional motion is dropped on each event.
                float diffX = newX - touchLastX;
                int curLeft = selectorLastX;
                int newLeft = curLeft + (int) diffX;

                //Exclude switching sides
                if (diffX > 0 && newLeft >= thisHalfWidth
                        || diffX < 0 && newLeft < getPaddingLeft()) {
                    // Example: with thisHalfWidth 150, 8 px padding and a 142 px selector, a
                    // rightward drag stops once the left edge would reach 150 and a leftward one
                    // stops below 8, with selectorLastX unchanged. A selected SecondChoice sits at
                    // 300 - 8 - 142 = 150, so any rightward move from there ends the drag.
                    isDragging = false;
                } else {
                    selectorLastX = newLeft;
                }

                //Moving of picker
                moveSwitcherSelector();

                //Keeping last X coordinate while streaming
                touchLastX = newX;
            }
        }

        return isDragging;
    }

    /**
     * The choice is the half under the final x, wherever the selector was dragged, and the
     * selector snaps to that side.
     */
    private void finishDragging(MotionEvent event) {
        isDragging = false;
        touchLastX = event.getX();
        Choice choice = touchLastX < thisHalfWidth ? Choice.FirstChoice : Choice.SecondChoice;

        setSwitcherSelector(choice);
        // This must precede the update of selectedChoice, because notifyListener compares against
        // the old value.
        notifyListener(choice);

        selectedChoice = choice;
    }

    private int getSelectorWidth() {
        return switcherSelectorView.getMeasuredWidth();
    }

    /**
     * Marking the matching label selected lets its color state list show the selected color. The
     * right-side position depends on measured sizes, so it is only correct after a measure.
     */
    private void setSwitcherSelector(Choice choice) {
        if (choice == Choice.FirstChoice) {
            selectorLastX = getPaddingLeft();
            switcherFirstChoiceTV.setSelected(true);
            switcherSecondChoiceTV.setSelected(false);
            switcherSelectorView.setBackgroundResource(firstChoiceBckgId);
        } else {
            // Example: a measured width of 300, right padding 8 and a 142 px selector give a left
            // edge of 150.
            selectorLastX = getMeasuredWidth() - getPaddingRight();
            selectorLastX -= getSelectorWidth();
            switcherFirstChoiceTV.setSelected(false);
            switcherSecondChoiceTV.setSelected(true);
            switcherSelectorView.setBackgroundResource(secondChoiceBckgId);
        }

        moveSwitcherSelector();
    }

    private void moveSwitcherSelector() {
        int l = selectorLastX;
        int r = l + getSelectorWidth();
        int t = getPaddingTop();
        int b = getMeasuredHeight() - getPaddingBottom();
        switcherSelectorView.layout(l, t, r, b);
    }

    private void notifyListener(Choice newChoice) {
        if (listener != null && selectedChoice != newChoice) {
            listener.onChoiceSelected(newChoice);
        }
    }

    public void setOnChoiceSelectedListener(OnChoiceSelectedListener listener) {
        this.listener = listener;
    }

    public Choice getSelectedChoice() {
        return selectedChoice;
    }

    /**
     * Does not notify the listener. onLayout applies the stored choice again, so a call made
     * before the first measure still ends in the right place.
     */
    public void setChoice(Choice choice) {
        setSwitcherSelector(choice);    //apply switcher state to user
        selectedChoice = choice;        //update inner state
    }

    //----------------------------------
    //      External methods
    //----------------------------------
    public void setFirstChoiceText(int resId) {
        switcherFirstChoiceTV.setText(resId);
    }

    public void setFirstChoiceText(String text) {
        switcherFirstChoiceTV.setText(text);
    }

    /**
     * The new background shows at once only if the first choice is selected; otherwise it waits
     * for the next switch.
     */
    public void setFirstChoiceBackground(int colorId) {
        firstChoiceBckgId = colorId;
        if (getSelectedChoice() == Choice.FirstChoice) {
            switcherSelectorView.setBackgroundResource(firstChoiceBckgId);
        }
    }

    public void setFirstChoiceTextColor(ColorStateList tintList) {
        switcherFirstChoiceTV.setTextColor(tintList);
    }

    /**
     * Resolves one color and replaces any state list, so the label keeps that color whether or not
     * it is selected.
     */
    public void setFirstChoiceTextColor(int colorResId) {
        int color = getResources().getColor(colorResId);
        switcherFirstChoiceTV.setTextColor(color);
    }

    public void setSecondChoiceText(int resId) {
        switcherSecondChoiceTV.setText(resId);
    }

    public void setSecondChoiceText(String text) {
        switcherSecondChoiceTV.setText(text);
    }

    public void setSecondChoiceBackground(int colorId) {
        secondChoiceBckgId = colorId;
        if (getSelectedChoice() == Choice.SecondChoice) {
            switcherSelectorView.setBackgroundResource(secondChoiceBckgId);
        }
    }

    public void setSecondChoiceTextColor(ColorStateList tintList) {
        switcherSecondChoiceTV.setTextColor(tintList);
    }

    public void setSecondChoiceTextColor(int colorResId) {
        int color = getResources().getColor(colorResId);
        switcherSecondChoiceTV.setTextColor(color);
    }

}
