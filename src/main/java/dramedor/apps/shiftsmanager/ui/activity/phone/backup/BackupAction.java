/*
 * Three choices for a transfer direction: undefined, upload, or download.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup;

public enum BackupAction {

    UNDEFINED,

    UPLOAD,

    DOWNLOAD;
}
