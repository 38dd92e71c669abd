/*
 * Base class for storage kept in a named SharedPreferences file, with a batch-editing lifecycle.
 * Call startEditing, write through editor, then commit. editor is non-null only between those two
 * calls.
 */
package dramedor.apps.ui.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public abstract class BaseSharedPreferencesStorage {

    protected final Context                context;
    protected final SharedPreferences      storage;
    protected       SharedPreferences.Editor editor;

    @SuppressWarnings("deprecation")
    protected BaseSharedPreferencesStorage(Context context) {
        this.context = context;

        final int mode;

        // From Honeycomb on, the file is opened in multi-process mode. Older versions use mode 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mode = Context.MODE_MULTI_PROCESS;
        }
        else {
            mode = 0;
        }

        // getStorageName is called from this constructor, before subclass fields are initialized,
        // so an override must not read them.
        storage = context.getSharedPreferences(getStorageName(), mode);
    }

    public final void startEditing() {
        if (editor == null) {
            editor = storage.edit();
        }
    }

    public final void commit() {
        if (editor != null) {
            editor.commit();
        }
        // Cleared even if it was already null, so each new write batch needs startEditing again.
        editor = null;
    }

    protected abstract String getStorageName();
}
