/*
 * Shows an untitled two-button dialog that holds a date picker, and keeps the picked date in a
 * serializable DateDialogState. The static factories build that state from a starting Date, which
 * the state stores as its own new Date object. alterContentViews first puts the state's date into
 * the picker, then writes every picker change back into the state, so getSelectedDate returns the
 * latest pick.
 */
package dramedor.apps.ui.dialogs.date;

import android.view.View;

import dramedor.apps.ui.R;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.dialogs.StandardDialogFragment;
import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;
import dramedor.apps.ui.widgets.datetime.DatePicker;
import dramedor.model.business.date.Date;

public class DateDialogFragment extends StandardDialogFragment<DateDialogFragment.DateDialogState> {

    /**
     * Assigned in referenceContentViews; alterContentViews dereferences it, so it relies on
     * referenceContentViews having run first.
     */
    private DatePicker datePicker;

    /**
     * Public no-argument constructor that the Android fragment framework needs to re-instantiate
     * the dialog.
     */
    public DateDialogFragment() {
    }

    public DateDialogFragment(DateDialogState state) {
        super(state);
    }

    @Override
    protected int getContentLayoutXml() {
        return R.layout.dialog_date;
    }

    @Override
    protected void referenceContentViews(View startUpView) {
        datePicker = (DatePicker) startUpView.findViewById(R.id.datePicker);
    }

    @Override
    protected void alterContentViews() {
        datePicker.setSelectedDate(state.selectedDate);
        datePicker.setOnDateChangedListener(new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Passes the callback's year, month and day to Date unchanged;
                // android.widget.DatePicker reports monthOfYear zero-based.
                state.selectedDate = new Date(year, monthOfYear, dayOfMonth);
            }
        });
    }

    @Override
    protected Integer getTitleTextId() {
        // No title text is needed because getTitleStyle returns NoTitle.
        return null;
    }

    @Override
    protected DialogStyles.DialogTitleStyle getTitleStyle() {
        return DialogStyles.DialogTitleStyle.NoTitle;
    }

    @Override
    protected DialogStyles.DialogFooterStyle getFooterStyle() {
        return DialogStyles.DialogFooterStyle.TwoButtons;
    }

    @Override
    protected Integer getPositiveButtonTextId() {
        return R.string._select;
    }

    @Override
    protected Integer getNegativeButtonTextId() {
        return R.string._cancel;
    }

    @Override
    protected String getFragmentTag() {
        return DateDialogFragment.class.getName();
    }


    public Date getSelectedDate() {
        // Returns the state's own Date instance, not a copy.
        return state.selectedDate;
    }

    public static DateDialogFragment createDialog() {
        // Starts the picker at a default-constructed Date.
        return createDialog(new Date());
    }

    public static DateDialogFragment createDialog(Date selectedDate) {
        return new DateDialogFragment(new DateDialogState(selectedDate));
    }

    public static class DateDialogState extends BaseDialogFragmentState {

        private static final long serialVersionUID = 1L;

        private Date selectedDate;

        public DateDialogState() {
            selectedDate = new Date();
        }

        public DateDialogState(Date selectedDate) {
            // Stores a new Date built from the argument rather than the caller's reference.
            this.selectedDate = new Date(selectedDate);
        }
    }
}
