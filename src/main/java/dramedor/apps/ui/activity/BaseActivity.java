/*
 * Provides a template for the app's activities: a final onCreate fixes the setup order, and
 * subclasses supply the layout, views and action-bar text through hooks. A Serializable state
 * object travels in the launching intent under STATE_OBJECT, is restored from the saved bundle on
 * recreation and is written back in onSaveInstanceState. Menu handling, finishing and error
 * dialogs also pass through final methods that call overridable defaults.
 */
package dramedor.apps.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import java.io.Serializable;

import dramedor.apps.ui.dialogs.AlertDialogFragment;

public abstract class BaseActivity<STATE extends Serializable> extends AppCompatActivity {
    /**
     * True only when onCreate received no saved bundle, meaning a fresh start rather than a
     * recreation.
     */
    protected boolean isCreatedFirstTime;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isCreatedFirstTime = bundle == null;

        // Runs before state is read and before the layout exists, so overrides cannot rely on
        // either.
        performInitialization();

        // On a fresh start state comes from the intent, so it is null unless the caller built the
        // intent with prepareIntent or added the extra itself; the cast is unchecked.
        if (isCreatedFirstTime) {
            state = (STATE)getIntent().getSerializableExtra(STATE_OBJECT);
        }
        else {
            state = (STATE)bundle.getSerializable(STATE_OBJECT);
        }

        // The action bar is used without a null check, so the activity's theme must provide one.
        ActionBar actionBar = getSupportActionBar();
        Integer titleId = getTitleId();
        Integer subtitleId = getSubtitleId();
        if (titleId != null) {
            actionBar.setTitle(titleId);
        }
        if (subtitleId != null) {
            actionBar.setSubtitle(subtitleId);
        }
        Integer logoId = getLogoId();
        if(logoId == null) {
            actionBar.setDisplayUseLogoEnabled(false);
        }
        else {
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(logoId);
        }
        // The layout must be set before referenceViews so that views can be found, and alterViews
        // runs last, after all views are referenced.
        setContentView(getLayoutXml());
        referenceViews(getSupportFragmentManager());

        alterViews(actionBar);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes under the same key that onCreate reads back on recreation.
        outState.putSerializable(STATE_OBJECT, state);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // With the default onCreateMenu returning false, no options menu is shown.
        boolean result = onCreateMenu(menu, getMenuInflater(), getSupportActionBar());

        return result;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The superclass handles the item only when the subclass hook returns false.
        boolean result = onMenuItemSelected(item, item.getItemId());
        if(!result) {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public final void hideSoftKeyboard() {
        IBinder windowToken = getWindow().getDecorView().getWindowToken();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(windowToken, 0);
    }

    @Override
    public final void finish() {
        // Because this method is final, every finish, including those called from subclasses,
        // hides the soft keyboard first.
        hideSoftKeyboard();
        super.finish();
    }

    protected final void showErrorDialog(int messageId) {
        AlertDialogFragment dialog = AlertDialogFragment.createErrorDialog(this, messageId);
        dialog.showDialogForResult(getSupportFragmentManager(), ALERT_DIALOG_FRAGMENT_TAG);
    }

    /**
     * Pairs with onCreate: the state stored here is what the started activity receives as state on
     * its first creation.
     */
    protected static <STATE extends Serializable> Intent prepareIntent(Context context, Class<?> activityClass, STATE state) {
        Intent result = new Intent(context, activityClass);
        result.putExtra(STATE_OBJECT, state);

        return result;
    }

    protected Integer getTitleId() {
        return null;
    }

    protected Integer getSubtitleId() {
        return null;
    }

    protected Integer getLogoId() {
        return null;
    }

    protected abstract int getLayoutXml();

    protected abstract void referenceViews(FragmentManager fragmentManager);

    protected abstract void alterViews(ActionBar actionBar);

    protected void performInitialization() {

    }

    protected boolean onCreateMenu(Menu menu, MenuInflater menuInflater, ActionBar actionBar) {
        return false;
    }

    protected boolean onMenuItemSelected(MenuItem item, int itemId) {
        return false;
    }

    /**
     * Integer tag built from the hash code of a fixed string and passed to showDialogForResult.
     */
    private final static int ALERT_DIALOG_FRAGMENT_TAG = "ALERT_DIALOG_FRAGMENT_TAG".hashCode();
    protected STATE state;
    protected static final String STATE_OBJECT = "dramedor.apps.ui.activity.BUNDLE_KEY_STATE_OBJECT";
}
