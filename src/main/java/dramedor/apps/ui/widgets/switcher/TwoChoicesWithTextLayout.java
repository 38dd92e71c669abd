/*
 * A LinearLayout that holds a text label and a TwoChoicesLayout, inflated from one of two layout
 * resources chosen by the orientation attribute. All settings are first collected into fields,
 * defaults from init(Context) and then any styled attributes. Only after that are the children
 * inflated and the values pushed into the switcher. The public methods then forward to the inner
 * switcher, which holds the selection and the listener.
 */
package dramedor.apps.ui.widgets.switcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import dramedor.apps.ui.R;
import dramedor.apps.ui.helpers.ResourceRetriever;

public class TwoChoicesWithTextLayout extends LinearLayout {

    /**
     * 0 picks the horizontal layout resource and any other value picks the vertical one. The same
     * value then goes to setOrientation, where 0 is LinearLayout.HORIZONTAL.
     */
    private int orientation;
    private TwoChoicesLayout switcherWidget;
    private TextView labelTV;
    /**
     * Stays null unless the label attribute is given; the context-only constructor never sets it.
     */
    private String labelText;
    private String firstChoiceText;
    private String secondChoiceText;
    private ColorStateList firstChoiceTextColor;
    private ColorStateList secondChoiceTextColor;
    /**
     * Resource ids passed to the switcher's selector backgrounds once the children exist.
     */
    private int firstChoiceBckgId;
    private int secondChoiceBckgId;

    public TwoChoicesWithTextLayout(Context context) {
        super(context);
        // Only defaults are set here, then the children are inflated with them.
        init(context);
        initViews(context);
    }

    public TwoChoicesWithTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TwoChoicesWithTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        Resources res = context.getResources();
        firstChoiceText = res.getString(R.string._yes);
        secondChoiceText = res.getString(R.string._no);

        firstChoiceBckgId = android.R.color.white;
        secondChoiceBckgId = android.R.color.black;

        firstChoiceTextColor = ResourceRetriever.createColorStateListFor(context, android.R.color.black);
        secondChoiceTextColor = ResourceRetriever.createColorStateListFor(context, android.R.color.white);
    }

    /**
     * Unlike TwoChoicesLayout, inflation comes last here, because initViews reads the fields that
     * the attribute loaders fill.
     */
    private void init(Context context, AttributeSet attrs) {
        init(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoChoicesWithTextLayout);
        loadOrientation(a);
        loadTexts(a);
        loadBackgrounds(a);
        loadTextColors(a);
        a.recycle();

        initViews(context);
    }

    private void loadOrientation(TypedArray a) {
        // Without the attribute the default 0 selects the horizontal layout.
        orientation = a.getInt(R.styleable.TwoChoicesWithTextLayout_orientation, 0);
    }

    private void loadTexts(TypedArray a) {
        labelText = a.getString(R.styleable.TwoChoicesWithTextLayout_label);
        String tempText = a.getString(R.styleable.TwoChoicesWithTextLayout_firstChoiceText);
        if (tempText != null) {
            firstChoiceText = tempText;
        }
        tempText = a.getString(R.styleable.TwoChoicesWithTextLayout_secondChoiceText);
        if (tempText != null) {
            secondChoiceText = tempText;
        }
    }

    private void loadBackgrounds(TypedArray a) {
        firstChoiceBckgId = a.getResourceId(R.styleable.TwoChoicesWithTextLayout_firstChoiceBackground, android.R.color.white);
        secondChoiceBckgId = a.getResourceId(R.styleable.TwoChoicesWithTextLayout_secondChoiceBackground, android.R.color.black);
    }

    private void loadTextColors(TypedArray a) {
        ColorStateList colorStateList = a.getColorStateList(R.styleable.TwoChoicesWithTextLayout_firstChoiceTextColor);
        if (colorStateList != null) {
            firstChoiceTextColor = colorStateList;
        }
        colorStateList = a.getColorStateList(R.styleable.TwoChoicesWithTextLayout_secondChoiceTextColor);
        if (colorStateList != null) {
            secondChoiceTextColor = colorStateList;
        }
    }

    /**
     * The inner switcher applies its own defaults while it is being inflated. The setters called
     * here then override those defaults with this view's values.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(orientation == 0 ? R.layout.widget_switcher_withtext_horiz : R.layout.widget_switcher_withtext_vert, this, true);

        labelTV = (TextView)findViewById(R.id.labelTV);
        switcherWidget = (TwoChoicesLayout)findViewById(R.id.switcherWidget);

        labelTV.setText(labelText);
        setFirstChoiceBackground(firstChoiceBckgId);
        setFirstChoiceTextColor(firstChoiceTextColor);
        switcherWidget.setFirstChoiceText(firstChoiceText);
        setSecondChoiceBackground(secondChoiceBckgId);
        setSecondChoiceTextColor(secondChoiceTextColor);
        switcherWidget.setSecondChoiceText(secondChoiceText);
        // Replaces the HORIZONTAL set in init(Context) with the loaded value.
        setOrientation(orientation);
    }

    /**
     * Listener, selection and choice calls all delegate, so setChoice here does not notify the
     * listener either.
     */
    public void setOnChoiceSelectedListener(TwoChoicesLayout.OnChoiceSelectedListener listener) {
        switcherWidget.setOnChoiceSelectedListener(listener);
    }

    public TwoChoicesLayout.Choice getSelectedChoice() {
        return switcherWidget.getSelectedChoice();
    }

    public void setChoice(TwoChoicesLayout.Choice choice) {
        switcherWidget.setChoice(choice);
    }

    public void setFirstChoiceText(int resId) {
        switcherWidget.setFirstChoiceText(resId);
    }

    public void setFirstChoiceBackground(int colorId) {
        switcherWidget.setFirstChoiceBackground(colorId);
    }

    public void setFirstChoiceTextColor(ColorStateList tintList) {
        switcherWidget.setFirstChoiceTextColor(tintList);
    }

    /**
     * Passes a single resolved color, so this label's color no longer changes with selection.
     */
    public void setFirstChoiceTextColor(int colorResId) {
        switcherWidget.setFirstChoiceTextColor(colorResId);
    }

    public void setSecondChoiceText(int resId) {
        switcherWidget.setSecondChoiceText(resId);
    }

    public void setSecondChoiceBackground(int colorId) {
        switcherWidget.setSecondChoiceBackground(colorId);
    }

    public void setSecondChoiceTextColor(ColorStateList tintList) {
        switcherWidget.setSecondChoiceTextColor(tintList);
    }

    public void setSecondChoiceTextColor(int colorResId) {
        switcherWidget.setSecondChoiceTextColor(colorResId);
    }

}
