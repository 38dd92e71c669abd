/*
 * Holds the dialog's target address and the two once-only flags that keep the service check and
 * the transfer from repeating.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs;

import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;

public class TransferState
        extends BaseDialogFragmentState {

    private static final long serialVersionUID = 1L;

    public boolean hasServiceCheckStarted;
    public String emailAddress;
    public boolean hasTransferStarted;

    public TransferState() {
        // Default: no address and nothing started.
        this(null, false);
    }

    public TransferState(String emailAddress, boolean hasTransferStarted) {
        this.emailAddress = emailAddress;
        this.hasTransferStarted = hasTransferStarted;
    }
}
