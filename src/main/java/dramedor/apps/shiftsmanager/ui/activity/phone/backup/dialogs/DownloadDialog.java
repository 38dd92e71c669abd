/*
 * Restores a backup: downloads each remote file into its local file, then, only after every file
 * arrived, has the DownloadFilesBuilder replace the local files.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

import clouddrive.CloudDrive;
import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.files.DownloadFilesBuilder;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.files.FilesBuilder;

public class DownloadDialog
        extends BaseTransferDialog {

    private Handler handler = new Handler();
    /**
     * Kept so onTransferSucceeded reaches the same builder whose files were filled;
     * getFilesBuilder sets it and startTransfer calls that before the task runs, so it is set when
     * the task succeeds.
     */
    private DownloadFilesBuilder downloadFilesBuilder;

    public DownloadDialog() {
    }

    public DownloadDialog(TransferState state) {
        super(state);
    }

    @Override
    protected String getFragmentTag() {
        return DownloadDialog.class.getName();
    }

    @Override
    protected Integer getTitleTextId() {
        return R.string.backup_down_title;
    }

    @Override
    protected FilesBuilder getFilesBuilder() {
        downloadFilesBuilder = new DownloadFilesBuilder();
        return downloadFilesBuilder;
    }

    @Override
    protected void transferFile(CloudDrive drive, File localFile, File remoteFile) throws IOException {
        // localFile is the temp copy; the live database is replaced only after every file arrived.
        drive.download(remoteFile, localFile);
    }

    @Override
    protected int getTransferMessageId() {
        return R.string.backup_downloadingMsg;
    }

    @Override
    protected int getSuccessMessageId() {
        return R.string.backup_down_successMsg;
    }

    @Override
    protected void onTransferSucceeded(Context context) {
        // Called on the main thread only when no file failed; after a failure this replacement
        // step does not run.
        downloadFilesBuilder.replaceLocalFiles(context);
    }

    public static DownloadDialog create(String emailAddress) {
        // A new state has both flags false, so the dialog checks the service and starts on its
        // first resume.
        return new DownloadDialog(new TransferState(emailAddress, false));
    }
}
