/*
 * Sets up the file pairs for restoring the database from a backup. build() takes one local and one
 * remote database file from the backup settings, then makes a temp path for each local file in the
 * same folder. getLocalFiles() returns those temp paths instead of the live files.
 * replaceLocalFiles() then moves each temp file over its live file and reinitializes the database.
 * build() must run before either method.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup.files;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.settings.BackupSettings;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.db.Database;

public class DownloadFilesBuilder extends FilesBuilder {

	private List<File> tempFiles;
	
	@Override
	public void build() {
		BackupSettings backupSettings = GlobalSettings.getInstance().getBackupSettings();
		
		localFiles = new ArrayList<File>();
		localFiles.add(backupSettings.getLocalDatabaseFile());
		
		remoteFiles = new ArrayList<File>();
		remoteFiles.add(backupSettings.getRemoteDatabaseFile());
		
		createTempFiles();
	}
	
	private void createTempFiles() {
		tempFiles = new ArrayList<File>();
		
		for (File file : localFiles) {
			// The temp file keeps the same folder and adds a "_" prefix to the name, so
			// "shifts.db" becomes "_shifts.db".
			File tempFile = new File(file.getParentFile(), "_" + file.getName());
			tempFiles.add(tempFile);
		}
	}

	@Override
	public List<File> getLocalFiles() {
		return tempFiles;
	}
	
	public void replaceLocalFiles(Context context) {
		
		// Works by index, because createTempFiles() adds each temp file in the same order as
		// localFiles.
		for (int i = 0; i < localFiles.size(); i++) {
			File localFile = localFiles.get(i);
			File tempFile = tempFiles.get(i);
			// The live file is deleted first so the temp file can be renamed to its name.
			localFile.delete();
			tempFile.renameTo(localFile);
		}

		// The database is reinitialized only after every file has been swapped.
		Database.reinitialize(context);
	}
}
