/*
 * Serializable holder for the selected row of a dialog's list. The value -1 means no row is
 * selected; it is the initial value, and resetPosition sets it again.
 */
package dramedor.apps.ui.dialogs.state;

import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;

public class ListDialogState extends BaseDialogFragmentState {

    private static final long serialVersionUID = 1L;

    private int selectedPositionInListView = -1;

    public void resetPosition() {
        selectedPositionInListView = -1;
    }

    public int getSelectedPositionInListView() {
        return selectedPositionInListView;
    }

    public void setSelectedPositionInListView(int item) {
        selectedPositionInListView = item;
    }

}
