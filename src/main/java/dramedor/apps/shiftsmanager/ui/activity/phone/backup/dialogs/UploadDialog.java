/*
 * Backs up the app's files: uploads each local file from an UploadFilesBuilder to its remote file,
 * with no extra step after success.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs;

import java.io.File;
import java.io.IOException;

import clouddrive.CloudDrive;
import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.files.FilesBuilder;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.files.UploadFilesBuilder;

public class UploadDialog
        extends BaseTransferDialog {

    public UploadDialog() {
    }

    public UploadDialog(TransferState state) {
        super(state);
    }

    @Override
    protected String getFragmentTag() {
        return UploadDialog.class.getName();
    }

    @Override
    protected Integer getTitleTextId() {
        return R.string.backup_up_title;
    }

    @Override
    protected FilesBuilder getFilesBuilder() {
        // A fresh builder for each transfer; startTransfer calls build on it before the task
        // starts.
        return new UploadFilesBuilder();
    }

    @Override
    protected void transferFile(CloudDrive drive, File localFile, File remoteFile) throws IOException {
        // Runs on the background thread; an IOException here stops the remaining uploads and shows
        // the error.
        drive.upload(localFile, remoteFile);
    }

    @Override
    protected int getTransferMessageId() {
        return R.string.backup_uploadingMsg;
    }

    @Override
    protected int getSuccessMessageId() {
        return R.string.backup_up_successMsg;
    }

    public static UploadDialog create(String emailAddress) {
        // Starts with both flags false, so the service check and upload begin on the dialog's
        // first resume.
        return new UploadDialog(new TransferState(emailAddress, false));
    }
}
