/*
 * Base for builders that fill a local and a remote file list in build(). Both getters return null
 * until build() has run.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup.files;

import java.io.File;
import java.util.List;

public abstract class FilesBuilder {

	protected List<File> localFiles;
	protected List<File> remoteFiles;
	
	public abstract void build();
	public List<File> getLocalFiles() { 
		return localFiles; 
	}
	public List<File> getRemoteFiles() { 
		return remoteFiles; 
	}
}
