/*
 * Opens an asset file and deserializes it with the Simple XML Persister into an object of the
 * requested class. Any failure, whether in opening or in parsing, prints the stack trace and
 * yields null, so callers have to check for null. The stream is closed in the finally block
 * whenever it was opened.
 */
package dramedor.model.db.init;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Loads xml structures from xml file.
 */
public class ScriptLoader {

    public static <T> T loadScriptFromFile(Context context, String fileName, Class<? extends T> clazz) {
        InputStream inputStream = null;
        T loadedObject;
        try {
            AssetManager assetManager = context.getAssets();

            inputStream = assetManager.open(fileName);

            Serializer serializer = new Persister();
            loadedObject = serializer.read(clazz, inputStream);

        } catch (IOException e) {
            e.printStackTrace();
            loadedObject = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            loadedObject = null;
        } finally {
            // inputStream stays null when open failed, so there is nothing to close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                }
            }
        }
        return loadedObject;
    }

}
