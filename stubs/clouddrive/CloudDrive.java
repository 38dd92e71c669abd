package clouddrive;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the cloud drive, a sign-in service that is not rebuilt here. Each account's drive
 * is a folder named after the account under a local root directory: the system property
 * "clouddrive.root" points at it, and without it the root is "clouddrive" in the app's files dir.
 * Remote files are paths inside the account's folder, e.g. "Shift Manager Free/shiftmanagerfree.db".
 */
public class CloudDrive {

    public static final String ROOT_PROPERTY = "clouddrive.root";

    private final File accountFolder;

    private CloudDrive(File accountFolder) {
        this.accountFolder = accountFolder;
    }

    /** The drive is reachable when its root directory exists or can be made. */
    public static boolean isAvailable(Context context) {
        File root = getRoot(context);
        return root.isDirectory() || root.mkdirs();
    }

    public static CloudDrive connect(Context context, String accountName) throws IOException {
        if (accountName == null || accountName.length() == 0) {
            throw new IOException("No account to sign in with.");
        }
        return new CloudDrive(new File(getRoot(context), accountName));
    }

    public void upload(File localFile, File remoteFile) throws IOException {
        File target = new File(accountFolder, remoteFile.getPath());
        target.getParentFile().mkdirs();
        copy(localFile, target);
    }

    /** Fails with FileNotFoundException when the account's folder has no such file. */
    public void download(File remoteFile, File localFile) throws IOException {
        copy(new File(accountFolder, remoteFile.getPath()), localFile);
    }

    private static File getRoot(Context context) {
        String root = System.getProperty(ROOT_PROPERTY);
        return root != null ? new File(root) : new File(context.getFilesDir(), "clouddrive");
    }

    private static void copy(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
