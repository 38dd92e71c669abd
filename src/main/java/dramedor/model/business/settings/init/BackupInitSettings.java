package dramedor.model.business.settings.init;

import java.io.File;

/**
 * Backup default settings.
 * Every application uses Backup <br>
 *       but each one may use different location <br>
 */
public class BackupInitSettings {
    /**
     * Remote folder used for backup.
     */
    private String remoteDataFolder;
    /**
     * Local data folder where application normally stores its files.
     */
    private String localDataFolder;
    /**
     * Database name.
     */
    private String databaseFile;
    
    /**
     * Values are stored as given, with no check for null or for whether the folders exist.
     */
    public BackupInitSettings(String remoteDataFolder, String localDataFolder, String databaseFile) {
        this.remoteDataFolder = remoteDataFolder;
        this.localDataFolder = localDataFolder;
        this.databaseFile = databaseFile;
    }
    
    // copy constructor
    protected BackupInitSettings(BackupInitSettings backupInitSettings) {
        // Shares the three String references; Strings are immutable, so the copies stay
        // independent.
        this(backupInitSettings.remoteDataFolder, backupInitSettings.localDataFolder, backupInitSettings.databaseFile);
    }
    
    public String getRemoteDataFolder() {
        return remoteDataFolder;
    }
    public String getLocalDataFolder() {
        return localDataFolder;
    }
    public String getDatabaseFile() {
        return databaseFile;
    }

    /**
     * Database file inside the local data folder
     */
    public File getLocalDatabaseFile() {
        // Joined with File(parent, child): folder "/data/app" and file "shifts.db" give
        // "/data/app/shifts.db". A null folder leaves only the file name.
        return new File(getLocalDataFolder(), getDatabaseFile());
    }

    /**
     * Database file inside the remote data folder
     */
    public File getRemoteDatabaseFile() {
        // Same joining rule, so the remote copy always has the same file name as the local one.
        return new File(getRemoteDataFolder(), getDatabaseFile());
    }
}
