/*
 * Sets up the file pairs for sending a backup. It reads one local and one remote database file
 * from the backup settings and makes no temp copies, so getLocalFiles() returns the live local
 * database file.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup.files;

import java.io.File;
import java.util.ArrayList;

import dramedor.model.business.settings.BackupSettings;
import dramedor.model.business.settings.GlobalSettings;

public class UploadFilesBuilder extends FilesBuilder {

	@Override
	public void build() {
		BackupSettings backupSettings = GlobalSettings.getInstance().getBackupSettings();
		
		localFiles = new ArrayList<File>();
		localFiles.add(backupSettings.getLocalDatabaseFile());
		
		remoteFiles = new ArrayList<File>();
		remoteFiles.add(backupSettings.getRemoteDatabaseFile());
	}
}
