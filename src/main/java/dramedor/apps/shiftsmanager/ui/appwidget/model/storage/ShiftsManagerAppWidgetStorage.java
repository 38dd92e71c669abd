/*
 * Keeps per-widget settings (the chosen shift ids, the widget type and a configured flag) in a
 * named store inherited from BaseAppWidgetStorage, and manages the PNG image each widget shows.
 * load reads the fields from the store, save writes them between startEditing and commit, and
 * widgetDeleted removes the image files and the shift and type keys. writeBitmapToFile writes an
 * image to one of two alternating file names in the widget image folder. It returns a content URI
 * naming that file; the content provider serves the file once validateFileName accepts its prefix.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.ui.appwidget.BaseAppWidgetStorage;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.helpers.Logger;

public class ShiftsManagerAppWidgetStorage extends BaseAppWidgetStorage {

    /**
     * Each widget's image files are named prefix + widget id + ".png", and validateFileName
     * accepts only names that begin with one of these prefixes.
     */
    private static final String WIDGET_IMAGE_FILE_NAME1 = "widget1_";
    private static final String WIDGET_IMAGE_FILE_NAME2 = "widget2_";

    /**
     * The keys are the same for every widget; widgets stay apart because getStorageName appends
     * the widget id to the store name. Shift ids are stored under SHIFT_ID_START_KEY + index +
     * "_", e.g. "ShiftId_Start_Key_0_".
     */
    private static final String SHIFT_ID_START_KEY = "ShiftId_Start_Key_";
    private static final String SHIFTS_COUNT_KEY = "Shifts_Count_";
    private static final String APPWIDGET_TYPE_KEY = "AppWidget_Type_Key_";
    private static final String IS_CONFIGURED_KEY = "Is_Configured_Key_";

    /**
     * Null until load or setShiftIds runs; save reads its length, so one of them must come first.
     */
    private long[] shiftIds;
    private boolean isConfigured;
    /**
     * Set by the constructor and replaced by load with the stored type.
     */
    private AppWidgetType appWidgetType;

    public ShiftsManagerAppWidgetStorage(Context context, int widgetId, AppWidgetType appWidgetType) {
        super(context, widgetId);

        this.appWidgetType = appWidgetType;
    }

    public long[] getShiftIds() {
        return shiftIds;
    }

    public void setShiftIds(long[] shiftsIds) {
        this.shiftIds = shiftsIds;
    }

    public boolean isConfigured() {
        return isConfigured;
    }

    public void setConfigured(boolean isConfigured) {
        this.isConfigured = isConfigured;
    }

    /**
     * No commit call follows here, unlike save and widgetDeleted.
     */
    @Override
    public void clear() {

        startEditing();

        editor.clear();
    }

    /**
     * Reads the count, then one id per index. If any id reads back as -1 (missing), the whole list
     * becomes an empty array instead of a partial one: a count of 3 with only indexes 0 and 1
     * stored gives length 0.
     */
    @Override
    public void load() {

        final int shiftsCount = getInt(getShiftsCountKey(), 0);

        shiftIds = new long[shiftsCount];

        String keyStart = getShiftIdStartKey();

        for (int i = 0; i < shiftsCount; i++) {

            final long id = getLong(keyStart + i + "_", -1);

            if (id != -1)
                shiftIds[i] = id;
            else {
                shiftIds = new long[]{};
                break;
            }
        }

        // A missing type key reads as -1 and is handed to AppWidgetType.find unchanged.
        appWidgetType = AppWidgetType.find(getInt(APPWIDGET_TYPE_KEY, -1));

        isConfigured = getBoolean(IS_CONFIGURED_KEY, false);
    }

    @Override
    public void save() {

        startEditing();

        putInt(getShiftsCountKey(), shiftIds.length);

        String keyStart = getShiftIdStartKey();

        for (int i = 0; i < shiftIds.length; i++) {
            putLong(keyStart + i + "_", shiftIds[i]);
        }

        // The type is stored as its ordinal, which load passes back through AppWidgetType.find.
        putInt(APPWIDGET_TYPE_KEY, appWidgetType.ordinal());

        putBoolean(IS_CONFIGURED_KEY, isConfigured);

        commit();
    }

    /**
     * The shift count comes from the store, not from the field, so every id key written by the
     * last save is removed even if the field has changed since. Images are deleted first, then the
     * keys are removed and committed once.
     */
    public void widgetDeleted() {

        deleteImageFiles();

        startEditing();

        String shiftsCountKey = getShiftsCountKey();
        int shiftsCount = getInt(shiftsCountKey, 0);

        String keyStart = getShiftIdStartKey();

        for (int i = 0; i < shiftsCount; i++) {
            String key = keyStart + i + "_";
            remove(key);
        }

        remove(shiftsCountKey);

        remove(APPWIDGET_TYPE_KEY);

        commit();
    }

    @Override
    protected String getStorageName() {

        // For widget 12 the store name is the configured storage name followed by "12", giving
        // each widget its own store.
        return GlobalSettings.getInstance().getAppWidgetSettings().getStorageName() + appWidgetId;
    }

    /**
     * Both alternates are removed and the delete results are ignored, so a missing file is not an
     * error.
     */
    private void deleteImageFiles() {

        File widgetDir = AppWidgetImageResolver.resolveWidgetImageFilePath(false);

        File widgetImageFile = getWidgetImageFile(widgetDir, WIDGET_IMAGE_FILE_NAME1);
        widgetImageFile.delete();

        widgetImageFile = getWidgetImageFile(widgetDir, WIDGET_IMAGE_FILE_NAME2);
        widgetImageFile.delete();
    }

    /**
     * getImageFile(true) creates the folder if needed and deletes the other alternate before the
     * write. PNG is lossless, so the quality value 90 has no effect. Write errors are printed and
     * swallowed, and the URI is returned even if the write failed.
     */
    public Uri writeBitmapToFile(Bitmap faceBitmap) {

        File widgetImageFile = getImageFile(true);

        FileOutputStream out = null;

        try {

            out = new FileOutputStream(widgetImageFile.getPath());

            faceBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);

            out.flush();

        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            try {

                if (out != null) out.close();

            } catch (IOException e2) {

                e2.printStackTrace();
            }
        }

        return createUri(widgetImageFile);
    }

    private Uri createUri(File widgetImageFile) {

        String contentAuthority = GlobalSettings.getInstance().getAppWidgetSettings().getContentAuthority();

        Uri.Builder imageUri = new Uri.Builder();

        imageUri.scheme(ContentResolver.SCHEME_CONTENT);

        imageUri.authority(contentAuthority);

        imageUri.path(widgetImageFile.getName());

        return imageUri.build();
    }

    /**
     * With widget id 7: if widget1_7.png exists, widget2_7.png is returned and widget1_7.png is
     * deleted; otherwise widget1_7.png is returned and widget2_7.png is deleted. Successive writes
     * therefore go to widget1, widget2, widget1, and so on.
     */
    private File getImageFile(boolean ensureExists) {

        File imageFileFolder = AppWidgetImageResolver.resolveWidgetImageFilePath(ensureExists);

        File widgetImageFile1 = getWidgetImageFile(imageFileFolder, WIDGET_IMAGE_FILE_NAME1);
        File widgetImageFile2 = getWidgetImageFile(imageFileFolder, WIDGET_IMAGE_FILE_NAME2);

        File imageFile;

        // Alternates between the two file names so each update gets a new image uri
        if (widgetImageFile1.exists()) {
            imageFile = widgetImageFile2;
            widgetImageFile1.delete();
        } else {
            imageFile = widgetImageFile1;
            widgetImageFile2.delete();
        }

        Logger.e("Updating image for " + appWidgetId + " to file " + imageFile.toString());

        return imageFile;
    }

    private File getWidgetImageFile(File widgetImageFolder, String widgetImageFileName) {

        // Prefix "widget1_" with widget id 7 gives "widget1_7.png".
        String imageFileName = widgetImageFileName + appWidgetId + ".png";

        return new File(widgetImageFolder, imageFileName);
    }

    /**
     * Checks only the prefix, not the widget id or the extension; null is rejected.
     */
    public static boolean validateFileName(String imageFileName) {

        return imageFileName != null &&

                (imageFileName.startsWith(WIDGET_IMAGE_FILE_NAME1) ||
                        imageFileName.startsWith(WIDGET_IMAGE_FILE_NAME2));
    }

    private String getShiftIdStartKey() {
        return SHIFT_ID_START_KEY;
    }

    private String getShiftsCountKey() {
        return SHIFTS_COUNT_KEY;
    }
}
