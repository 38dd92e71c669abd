/*
 * Provides the next and previous actions of the copy/move wizard, turning clicks on their text
 * views into a WizardAction passed to one registered listener. The views are looked up in
 * onFinishInflate, so hidePreviousAction and setNextText work only after inflation, and the layout
 * must contain firstDivider, nextTV and previousTV.
 */
package dramedor.apps.shiftsmanager.ui.widgets.wizard.copymove;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;

public class CopyMoveWizardActions extends LinearLayout {

    private TextView nextTV;
    private TextView previousTV;
    private View firstDivider;
    private OnActionSelectedListener listener;

    public CopyMoveWizardActions(Context context) {
        super(context);
    }

    public CopyMoveWizardActions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public CopyMoveWizardActions(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstDivider = findViewById(R.id.firstDivider);
        nextTV = (TextView) findViewById(R.id.nextTV);
        previousTV = (TextView) findViewById(R.id.previousTV);
        nextTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(WizardAction.NEXT);
            }
        });
        previousTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(WizardAction.PREVIOUS);
            }
        });
    }

    /**
     * Clicks that arrive before a listener is set are dropped.
     */
    private void notifyListener(WizardAction next) {
        if (listener != null) {
            listener.onActionSelected(next);
        }
    }

    /**
     * Only one listener is kept, and setting another replaces it.
     */
    public void setOnActionSelectedListener(OnActionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the divider along with the button and stops its clicks, which leaves next as the only
     * action.
     */
    public void hidePreviousAction() {
        firstDivider.setVisibility(View.GONE);
        previousTV.setVisibility(View.GONE);
        previousTV.setClickable(false);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setNextText(int stringRes) {
        nextTV.setText(stringRes);
    }

    public enum WizardAction {
        NEXT, PREVIOUS;
    }

    public interface OnActionSelectedListener {
        void onActionSelected(WizardAction action);
    }
}
