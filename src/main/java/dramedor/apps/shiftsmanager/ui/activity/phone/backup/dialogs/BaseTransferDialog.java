/*
 * Runs a cloud-drive upload or download inside a dialog and shows its progress. On first resume it
 * checks that the drive service is available, then builds file lists from the subclass's
 * FilesBuilder and starts a background task that moves each local file to or from its remote file,
 * naming the current one. At the end it shows a check mark or error icon and becomes cancelable
 * again. Flags in TransferState keep the check and the transfer from starting twice.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import clouddrive.CloudDrive;
import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.files.FilesBuilder;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.dialogs.StandardDialogFragment;

public abstract class BaseTransferDialog
        extends StandardDialogFragment<TransferState> {

    /**
     * handleActivityResult claims results with this code and, on RESULT_OK, starts the transfer.
     */
    private static final int RESOLVE_SERVICE_UNAVAILABLE_REQUEST_CODE = 10101;

    private TextView mainTextView;
    private TextView additionalTextView;
    private ProgressBar transferProgressBar;
    private ImageView endStatusImageView;

    public BaseTransferDialog() {
    }

    public BaseTransferDialog(TransferState state) {
        super(state);
    }

    /**
     * Fragment.getString needs the fragment attached to an activity; when the task finishes after
     * the dialog is detached, these return an empty string instead.
     */
    public String getStringSafe(int id) {
        return isAdded() ? getString(id) : "";
    }
    public String getStringSafe(int id, Object... params) {
        return isAdded() ? getString(id, params) : "";
    }

    @Override
    protected int getContentLayoutXml() {
        return R.layout.dialog_backup;
    }

    @Override
    protected void referenceContentViews(View view) {
        mainTextView = (TextView) view.findViewById(R.id.mainTextView);
        additionalTextView = (TextView) view.findViewById(R.id.additionalTextView);
        transferProgressBar = (ProgressBar) view.findViewById(R.id.transferProgressBar);
        endStatusImageView = (ImageView) view.findViewById(R.id.endStatusImageView);
    }

    @Override
    protected void alterContentViews() {
        // no alteration
    }

    @Override
    protected Integer getTitleIconId() {
        return null;
    }

    @Override
    protected Integer getPositiveButtonTextId() {
        return null;
    }

    @Override
    protected DialogStyles.DialogTitleStyle getTitleStyle() {
        return DialogStyles.DialogTitleStyle.Title;
    }

    @Override
    protected DialogStyles.DialogFooterStyle getFooterStyle() {
        return DialogStyles.DialogFooterStyle.NoFooter;
    }

    @Override
    protected Integer getNegativeButtonTextId() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs on every return to the foreground; this flag limits the availability check
        // to once per state.
        if (state.hasServiceCheckStarted) {
            return;
        }

        state.hasServiceCheckStarted = true;

        if (CloudDrive.isAvailable(getActivity())) {
            startTransfer();
        }
        else {
            // The transfer is not started here; it can still begin through handleActivityResult.
            updateCurrentMessage(R.string.backup_serviceUnavailableMsg);
            hideProgressBarOnError();
        }
    }

    private void startTransfer() {

        // Guards against a second start, for example from handleActivityResult after the transfer
        // already began.
        if (state.hasTransferStarted) {
            return;
        }

        state.hasTransferStarted = true;

        // The dialog cannot be dismissed while files move; showEndStatusImage makes it cancelable
        // again.
        setCancelable(false);

        updateCurrentMessage(R.string.backup_connectingMsg);

        FilesBuilder filesBuilder = getFilesBuilder();
        // build is called on the main thread before the task starts; the task then reads
        // getLocalFiles and getRemoteFiles from the same builder. The task keeps the application
        // context, which outlives this activity.
        filesBuilder.build();
        new TransferTask(getActivity().getApplicationContext(), state.emailAddress, filesBuilder).execute();
    }

    /**
     * Connects as the account and transfers the files pair by pair off the main thread; the first
     * failure stops the rest and is reported in onPostExecute.
     */
    private class TransferTask extends AsyncTask<Void, String, IOException> {

        private final Context context;
        private final String emailAddress;
        private final FilesBuilder filesBuilder;

        private TransferTask(Context context, String emailAddress, FilesBuilder filesBuilder) {
            this.context = context;
            this.emailAddress = emailAddress;
            this.filesBuilder = filesBuilder;
        }

        @Override
        protected IOException doInBackground(Void... params) {
            try {
                CloudDrive drive = CloudDrive.connect(context, emailAddress);
                List<File> localFiles = filesBuilder.getLocalFiles();
                List<File> remoteFiles = filesBuilder.getRemoteFiles();
                // Pairs files by index, so remoteFiles must have at least as many entries as
                // localFiles. With two pairs, the message shows the first remote name, that file
                // transfers, then the same for the second.
                for (int i = 0; i < localFiles.size(); i++) {
                    publishProgress(remoteFiles.get(i).getName());
                    transferFile(drive, localFiles.get(i), remoteFiles.get(i));
                }
                return null;
            }
            catch (IOException ex) {
                return ex;
            }
        }

        @Override
        protected void onProgressUpdate(String... fileNames) {
            // isViewHierarchyCreated comes from the base dialog; when it is false the progress
            // message is dropped rather than touching the views.
            if (isViewHierarchyCreated) {
                updateCurrentMessage(getStringSafe(getTransferMessageId(), fileNames[0]));
            }
        }

        @Override
        protected void onPostExecute(IOException error) {
            // The success hook runs before the view check, so a download's file replacement
            // happens even if the dialog's views are gone.
            if (error == null) {
                onTransferSucceeded(context);
            }

            if (!isViewHierarchyCreated) {
                return;
            }

            if (error == null) {
                updateCurrentMessage(getStringSafe(getSuccessMessageId()));
                hideProgressBarOnSuccess();
            }
            else {
                // The exception message goes into the second line under the generic error text; if
                // it is null, that line is left empty.
                updateCurrentMessage(getStringSafe(R.string.backup_errorMsg), error.getMessage());
                hideProgressBarOnError();
            }
        }
    }

    protected void hideProgressBarOnSuccess() {

        showEndStatusImage(R.drawable.ic_checked_mark_black);
    }

    protected void hideProgressBarOnError() {

        showEndStatusImage(R.drawable.ic_error);
    }

    private void showEndStatusImage(int endStatusImageRes) {

        endStatusImageView.setImageResource(endStatusImageRes);

        endStatusImageView.setVisibility(View.VISIBLE);
        transferProgressBar.setVisibility(View.GONE);

        setCancelable(true);
    }

    protected void updateCurrentMessage(int mainStringId) {
        // -1 marks "no second line"; the overload below then clears additionalTextView instead of
        // looking up a string.
        updateCurrentMessage(mainStringId, -1);
    }

    protected void updateCurrentMessage(int mainStringId, int additionalStringId) {
        mainTextView.setText(mainStringId);

        if (additionalStringId == -1) {
            additionalTextView.setText(null);
        }
        else {
            additionalTextView.setText(additionalStringId);
        }
    }

    protected void updateCurrentMessage(String mainString) {
        updateCurrentMessage(mainString, null);
    }

    protected void updateCurrentMessage(String mainString, String additionalString) {
        mainTextView.setText(mainString);
        additionalTextView.setText(additionalString);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true for any result with this request code, even a cancel, so the fragment and
        // activity stop passing it on; only RESULT_OK starts the transfer.
        boolean isAvailabilityRequest = requestCode == BaseTransferDialog.RESOLVE_SERVICE_UNAVAILABLE_REQUEST_CODE;
        if (isAvailabilityRequest && resultCode == Activity.RESULT_OK) {
            startTransfer();
        }

        return isAvailabilityRequest;
    }

    protected abstract FilesBuilder getFilesBuilder();

    /**
     * Runs in the background: one local file to its remote file or back.
     */
    protected abstract void transferFile(CloudDrive drive, File localFile, File remoteFile) throws IOException;

    /**
     * A message with one parameter, the name of the file being transferred.
     */
    protected abstract int getTransferMessageId();

    protected abstract int getSuccessMessageId();

    /**
     * Runs on the main thread once every file has been transferred.
     */
    protected void onTransferSucceeded(Context context) {
        // nothing to do here
    }
}
