/*
 * Keeps per-widget settings in shared preferences. Every key gets the widget id as a suffix, so
 * each widget instance keeps its own values in the one shared store. Reads go through the
 * inherited storage field and writes through the inherited editor; put and remove only stage
 * changes and never commit them here. Subclasses decide what load, save and clear do with these
 * helpers.
 */
package dramedor.apps.ui.appwidget;

import android.content.Context;

import dramedor.apps.ui.storage.BaseSharedPreferencesStorage;

public abstract class BaseAppWidgetStorage extends BaseSharedPreferencesStorage {

    /**
     * Fixed at construction, so one storage object only ever reads and writes the keys of one
     * widget.
     */
    protected final int appWidgetId;

    protected BaseAppWidgetStorage(Context context, int appWidgetId) {
        super(context);
        this.appWidgetId = appWidgetId;
    }

    public abstract void load();
    public abstract void save();
    public abstract void clear();

    private String getWidgetKey(String key) {
        // For example, key "color" with widget id 42 becomes "color_42".
        return key + "_" + appWidgetId;
    }

    protected final int getInt(String key, int defaultValue) {
        return storage.getInt(getWidgetKey(key), defaultValue);
    }

    protected final float getFloat(String key, float defaultValue) {
        return storage.getFloat(getWidgetKey(key), defaultValue);
    }

    protected final String getString(String key, String defaultValue) {
        return storage.getString(getWidgetKey(key), defaultValue);
    }

    protected final boolean getBoolean(String key, boolean defaultValue) {
        return storage.getBoolean(getWidgetKey(key), defaultValue);
    }

     protected final long getLong(String key, long defaultValue) {
        return storage.getLong(getWidgetKey(key), defaultValue);
    }

    protected final void putInt(String key, int value) {
        editor.putInt(getWidgetKey(key), value);
    }

    protected final void putFloat(String key, float value) {
        editor.putFloat(getWidgetKey(key), value);
    }

    protected final void putString(String key, String value) {
        editor.putString(getWidgetKey(key), value);
    }

    protected final void putBoolean(String key, boolean value) {
        editor.putBoolean(getWidgetKey(key), value);
    }

    protected final void putLong(String key, long value) {
        editor.putLong(getWidgetKey(key), value);
    }

    /**
     * This removes only this widget's copy of the key; other widgets' values stay.
     */
    protected final void remove(String key) {
        editor.remove(getWidgetKey(key));
    }
}
