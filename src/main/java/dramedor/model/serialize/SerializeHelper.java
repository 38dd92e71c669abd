/*
 * Writes one object to a file with Java serialization, replacing any existing content, and reads
 * one back. The File and file-name loaders open a stream and pass it to the stream loader, which
 * closes it and casts the result to the caller's type. Exceptions are caught without being
 * reported: saving just stops, and loading returns null.
 */
package dramedor.model.serialize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeHelper {

	public static void saveSerializable(File file, Serializable ser) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file, false);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
		} catch (Exception e) {
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (Exception e2) {
				}
		}
	}

	public static <T extends Object> T loadSerializable(String fileName) {
		return loadSerializable(new File(fileName));
	}

	public static <T extends Object> T loadSerializable(File file) {
		T value = null;
		try {
			value = loadSerializable(new FileInputStream(file));
		} catch (Exception e) {
		}

		return value;
	}

	public static <T extends Object> T loadSerializable(FileInputStream fis) {
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			return (T) ois.readObject();
		} catch (Exception e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e2) {
				}
			}
		}
		return null;
	}
}
