/*
 * Locates the folder under external storage that holds the widget images, and checks whether a
 * content URI names one of those images. The folder name comes from the global widget settings. A
 * URI passes only if its full string starts with the configured full content authority and its
 * last path segment carries an image prefix that ShiftsManagerAppWidgetStorage accepts. The
 * storage writes images into this folder, and the content provider calls the URI check before it
 * opens anything.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.storage;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

import dramedor.model.business.settings.AppWidgetSettings;
import dramedor.model.business.settings.GlobalSettings;

public class AppWidgetImageResolver {

    /**
     * Returns the folder path even when ensureExists is false and the folder is absent. With true,
     * mkdirs also creates missing parents; its result is ignored, so a failed creation only shows
     * up later, when a file is written.
     */
    public static File resolveWidgetImageFilePath(boolean ensureExists) {

        String folderName = GlobalSettings.getInstance().getAppWidgetSettings().getParentFolder();

        File widgetImageFolder = new File(Environment.getExternalStorageDirectory(), folderName);

        if (ensureExists) widgetImageFolder.mkdirs();

        return widgetImageFolder;
    }

    /**
     * Returns normally only when both checks pass. A null URI, or one failing either check, ends
     * in FileNotFoundException with the URI in the message ("null" for a null URI).
     */
    public static void validateUri(Uri uri) throws FileNotFoundException {

        if (uri != null) {

            final AppWidgetSettings widgetSettings = GlobalSettings.getInstance().getAppWidgetSettings();

            if (uri.toString().startsWith(widgetSettings.getFullContentAuthority()) &&
                    ShiftsManagerAppWidgetStorage.validateFileName(uri.getLastPathSegment()))
                return;
        }

        throw new FileNotFoundException("File is invalid! " + uri);
    }

}
