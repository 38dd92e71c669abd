package dramedor.apps.shiftsmanager.ui.activity.phone.backup.dialogs;

import android.os.Handler;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.files.DownloadFilesBuilder;
import dramedor.apps.shiftsmanager.ui.activity.phone.backup.files.FilesBuilder;

/**
 * Restore variant of the transfer dialog; it differs from UploadDialog in its title and files
 * builder.
 */
public class DownloadDialog
        extends BaseTransferDialog {

    private Handler handler = new Handler();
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
        // Each call creates a new DownloadFilesBuilder and keeps only the latest one in the field.
        downloadFilesBuilder = new DownloadFilesBuilder();
        return downloadFilesBuilder;
    }

    public static DownloadDialog create(String emailAddress) {
        // Starts with hasTransferStarted false so startTransfer can run once.
        return new DownloadDialog(new TransferState(emailAddress, false));
    }
}
