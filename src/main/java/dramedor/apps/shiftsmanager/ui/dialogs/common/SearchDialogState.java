/*
 * Extends the serializable list dialog state with one flag that records whether the search box is
 * open; DialogSearchWidget reads and writes it.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.common;

import dramedor.apps.ui.dialogs.state.ListDialogState;

public class SearchDialogState extends ListDialogState {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, so a new dialog starts with the search box closed.
     */
    private boolean isSearchBoxShown;

    public boolean isSearchBoxShown() {
        return isSearchBoxShown;
    }

    public void setSearchBoxShown(boolean value) {
        this.isSearchBoxShown = value;
    }
}
