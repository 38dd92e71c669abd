/*
 * Shows the configured backup email address and offers two buttons, one to upload a backup and one
 * to restore it. Either button opens an upload or download dialog for that address, or an error
 * dialog when none is set. The open dialog is kept in transferDialog so activity results can be
 * routed to it until the dialog reports its result, which clears the reference.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs.BaseTransferDialog;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs.DownloadDialog;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs.UploadDialog;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.model.business.settings.GlobalSettings;

public class BackupFragment
        extends BaseFragment<BaseHandler, BaseFragmentState> {

    /**
     * Shared by both dialogs; onDialogResult uses it to tell that a transfer dialog has closed.
     */
    private static final int BACKUP_REQ_CODE = 32;

    /**
     * Set when a dialog opens and cleared when a result with BACKUP_REQ_CODE arrives.
     */
    private BaseTransferDialog transferDialog;
    private TextView emailAddressTV;
    private Button performBackupButton;
    private Button restoreDataButton;

    public BackupFragment() {
    }

    public BackupFragment(BaseFragmentState state) {
        super(state);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_backup;
    }

    @Override
    protected void referenceViews(View fragmentView, Bundle savedInstanceState) {
        emailAddressTV = (TextView) fragmentView.findViewById(R.id.emailAddressTV);
        performBackupButton = (Button) fragmentView.findViewById(R.id.performBackupButton);
        restoreDataButton = (Button) fragmentView.findViewById(R.id.restoreDataButton);
    }

    @Override
    protected void alterViews() {

        // The address is read again from the settings on each call, so the text reflects the
        // settings at the time the views are set up.
        if (isEmailAddressValid()) {
            String emailAddress = getEmailAddress();
            emailAddressTV.setText(emailAddress);
        }
        else {
            emailAddressTV.setText(R.string._notSet);
        }

        performBackupButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPerformBackup();
                    }
                });

        restoreDataButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRestoreData();
                    }
                });
    }

    private String getEmailAddress() {
        return GlobalSettings.getInstance().getBackupSettings().getEmailAddress();
    }

    private void onPerformBackup() {
        if (isEmailAddressValid()) {

            transferDialog = UploadDialog.create(getEmailAddress());

            showDialogForResult(transferDialog, BACKUP_REQ_CODE);
        }
        else {
            showErrorDialog(R.string.backup_emailAddressUndefined);
        }
    }

    private void onRestoreData() {
        if (isEmailAddressValid()) {

            transferDialog = DownloadDialog.create(getEmailAddress());

            showDialogForResult(transferDialog, BACKUP_REQ_CODE);
        }
        else {
            showErrorDialog(R.string.backup_emailAddressUndefined);
        }
    }

    /**
     * Only checks that the address is non-null and non-empty, not its format; an empty string
     * counts as unset, so the screen shows _notSet and both buttons show the error dialog.
     */
    private boolean isEmailAddressValid() {
        String emailAddress = getEmailAddress();

        return emailAddress != null && emailAddress.length() > 0;
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> dialogFragment, int requestCode, DialogStyles.ResultCode resultCode) {

        // Clearing the reference stops later activity results from going to a dialog that has
        // closed.
        if (requestCode == BACKUP_REQ_CODE) {
            transferDialog = null;
        }

        super.onDialogResult(dialogFragment, requestCode, resultCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns false when no dialog is held; otherwise the dialog decides whether the result
        // was its own.
        return transferDialog != null && transferDialog.handleActivityResult(requestCode, resultCode, data);
    }
}
