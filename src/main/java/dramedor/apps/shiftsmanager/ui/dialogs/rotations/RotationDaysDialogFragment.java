/*
 * Edits a shift rotation given as two counts, days at work and days off, in two number fields.
 * State carries the starting counts, and alterContentViews writes them into the fields once
 * referenceContentViews has found them. Saving checks only days at work before handing off to the
 * base positive path. Callers read the entered values afterwards through getDaysAtWork and
 * getDaysOff, which parse the current field text each time.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.rotations;

import android.view.View;
import android.widget.EditText;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.dialogs.StandardDialogFragment;
import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;
import dramedor.apps.ui.helpers.ToastHelper;

public class RotationDaysDialogFragment extends StandardDialogFragment<RotationDaysDialogFragment.State>
{
    private EditText shiftRotationDaysAtWorkET;
    private EditText shiftRotationDaysOffET;

    @SuppressWarnings("UnusedDeclaration")
    public RotationDaysDialogFragment()
    {
    }

    public RotationDaysDialogFragment(State state)
    {
        super(state);
    }

    @Override
    protected int getContentLayoutXml()
    {
        return R.layout.dialog_shift_rotation_days;
    }

    @Override
    protected void referenceContentViews(View contentView)
    {
        shiftRotationDaysAtWorkET = (EditText) contentView.findViewById(R.id.shiftRotationDaysAtWorkET);
        shiftRotationDaysOffET = (EditText) contentView.findViewById(R.id.shiftRotationDaysOffET);
    }

    @Override
    protected void alterContentViews()
    {
        // The int is turned into text and kept in a variable so its length can place the cursor;
        // for example, 12 becomes "12" and the cursor goes to position 2.
        String daysAtWorkText = state.daysAtWork + "";
        shiftRotationDaysAtWorkET.setText(daysAtWorkText);
        shiftRotationDaysOffET.setText(state.daysOff + "");
        // Puts the cursor after the last digit so typing appends instead of inserting before the
        // number.
        shiftRotationDaysAtWorkET.setSelection(daysAtWorkText.length());
    }

    @Override
    protected DialogStyles.DialogTitleStyle getTitleStyle()
    {
        return DialogStyles.DialogTitleStyle.Title;
    }

    @Override
    protected Integer getTitleTextId()
    {
        return R.string.rotation_days_dialog_title;
    }

    @Override
    protected Integer getTitleIconId()
    {
        return R.drawable.ic_numbers;
    }

    @Override
    protected DialogStyles.DialogFooterStyle getFooterStyle()
    {
        return DialogStyles.DialogFooterStyle.TwoButtons;
    }

    @Override
    protected Integer getPositiveButtonTextId()
    {
        return R.string._save;
    }

    @Override
    protected Integer getNegativeButtonTextId()
    {
        return R.string._cancel;
    }

    @Override
    protected String getFragmentTag()
    {
        return RotationDaysDialogFragment.class.getName();
    }

    @Override
    protected boolean onPositiveButtonClicked()
    {
        boolean canClose;
        // Zero days at work is rejected and the dialog stays open. Zero days off is accepted.
        // Empty or non-numeric days at work text is rejected the same way as zero.
        int daysAtWork;
        try
        {
            daysAtWork = getDaysAtWork();
        }
        catch (NumberFormatException e)
        {
            daysAtWork = 0;
        }
        if (daysAtWork == 0)
        {
            showErrorDialog(R.string.rotation_days_err_daysAtWork_Zero);
            canClose = false;
        }
        else
        {
            ToastHelper.showShortToast(getActivity(), R.string.gen_msg_removed);
            // Whether the dialog closes is left to the base class's positive handling.
            canClose = super.onPositiveButtonClicked();
        }
        return canClose;
    }

    /**
     * Returns value of days at work entered in dialog
     */
    public int getDaysAtWork()
    {
        // Parses on every call, so it throws NumberFormatException for text that is not an
        // integer, such as "" or "1.5".
        return Integer.parseInt(shiftRotationDaysAtWorkET.getText().toString());
    }

    /**
     * Return value of days off entered in dialog
     */
    public int getDaysOff()
    {
        // Same parsing as days at work. Empty or non-integer text throws NumberFormatException.
        return Integer.parseInt(shiftRotationDaysOffET.getText().toString());
    }

    /**
     * Builds the dialog with the given counts as the starting field values.
     */
    public static RotationDaysDialogFragment editRotationDays(int daysAtWork, int daysOff)
    {
        return new RotationDaysDialogFragment(new State(daysAtWork, daysOff));
    }

    /**
     * Serializable holder of the starting counts, so they survive fragment recreation.
     */
    static class State extends BaseDialogFragmentState
    {
        private static final long serialVersionUID = 1l;

        private int daysAtWork;
        private int daysOff;

        /**
         * The defaults 1 and 0 already pass the save check.
         */
        public State()
        {
            daysAtWork = 1;
            daysOff = 0;
        }

        public State(int daysAtWork, int daysOff)
        {
            this.daysAtWork = daysAtWork;
            this.daysOff = daysOff;
        }
    }
}
