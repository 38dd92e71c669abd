/*
 * Base for the app's fragments: it keeps a serializable STATE object, saves it into the
 * instance-state bundle and reads it back in onCreate after recreation. The lifecycle callbacks
 * are final and forward to hooks in a fixed order: performInitialization from onCreate,
 * referenceViews from onCreateView, alterViews from onActivityCreated, and viewHierarchyDestroyed
 * from onDestroyView. parentActivity is set between onAttach and onDetach, and
 * isViewHierarchyCreated is true between onCreateView and onDestroyView. Dialog helpers show their
 * dialogs on the child fragment manager, and menu callbacks are routed to onCreateMenu and
 * onMenuItemSelected.
 */
package dramedor.apps.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.dialogs.AlertDialogFragment;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.dialogs.OnDialogResultListener;
import dramedor.apps.ui.dialogs.StandardDialogFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;

/**
 * Base fragment whose state object is saved to and restored from the instance state bundle.
 */
public abstract class BaseFragment<HANDLER extends BaseHandler, STATE extends BaseFragmentState>
        extends Fragment implements OnDialogResultListener, BaseHandler {

    /**
     * Assigned only through setHandler; nothing here checks it for null.
     */
    protected HANDLER handler;

    /**
     * Bundle key under which the state object is saved and restored.
     */
    private static final String STATE_OBJECT = "dramedor.apps.ui.fragment.BUNDLE_KEY_STATE_OBJECT";

    protected AppCompatActivity parentActivity;
    protected STATE state;

    protected boolean isViewHierarchyCreated;
    protected boolean isCreatedFirstTime;

    /**
     * With this constructor, state stays null on a first creation; it is only filled when onCreate
     * restores it from a bundle.
     */
    protected BaseFragment() {
    }


    protected BaseFragment(STATE state) {
        // Rejects a null state up front rather than failing later when it is saved or read.
        if (state == null) {
            throw new NullPointerException("State for fragment cannot be null.");
        }
        this.state = state;
    }

    public boolean isCreatedFirstTime() {
        return isCreatedFirstTime;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = (AppCompatActivity) activity;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        parentActivity = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a first creation. Otherwise the saved state replaces whatever the
        // constructor set.
        isCreatedFirstTime = savedInstanceState == null;
        if (!isCreatedFirstTime) {
            // restore state from saved instance state.
            state = (STATE) savedInstanceState.getSerializable(STATE_OBJECT);
        }
        // Runs after the restore, so initialization sees the restored state.
        performInitialization();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(getLayoutXml(), container, false);
        //store parent view
        this.parentView = currentView;
        referenceViews(currentView, savedInstanceState);
        // Set after referenceViews, so code running during referenceViews still sees false.
        isViewHierarchyCreated = true;
        return currentView;
    }

    public final void onDestroyView() {
        super.onDestroyView();
        // The hook runs before the flag is cleared, so it still sees isViewHierarchyCreated as
        // true.
        viewHierarchyDestroyed();
        isViewHierarchyCreated = false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs again each time the view hierarchy is recreated, after referenceViews has filled
        // the view fields.
        alterViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable requires the state to be Serializable; a null state is saved as null.
        outState.putSerializable(STATE_OBJECT, state);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // getSupportActionBar throws if the fragment is detached.
        onCreateMenu(menu, inflater, getSupportActionBar());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // If the hook returns false, the framework's default handling runs; if it returns true,
        // the item counts as consumed.
        boolean result = onMenuItemSelected(item, item.getItemId());
        if (!result) {
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }

    public void setHandler(HANDLER handler) {
        this.handler = handler;
    }

    public void onDialogResult(BaseDialogFragment<?> dialog, int requestCode, DialogStyles.ResultCode resultCode) {
    }

    private View parentView;

    public void showSoftKeyboard(View editTextView) {
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextView, 0);
    }

    public void hideSoftKeyboard() {
        // Needs onCreateView to have run, because parentView is null until then.
        IBinder windowToken = parentView.getWindowToken();
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    private FragmentManager getMineFragmentManager() {
        // The child fragment manager nests the dialogs under this fragment.
        return getChildFragmentManager();
    }

    public final void showErrorDialog(int errorMessageId) {
        AlertDialogFragment dialogFragment = AlertDialogFragment.createErrorDialog(parentActivity, errorMessageId);
        dialogFragment.showDialog(getMineFragmentManager());
    }

    public final AlertDialogFragment showChoiceDialog(int requestCode, int messageId, int positiveTextId, int negativeTextId) {
        AlertDialogFragment dialogFragment = AlertDialogFragment.createChoiceDialog(parentActivity, messageId, positiveTextId, negativeTextId);
        // The request code is handed to the dialog to tag its result.
        dialogFragment.showDialogForResult(getMineFragmentManager(), requestCode);
        return dialogFragment;
    }

    public final AlertDialogFragment showChoiceDialog(int requestCode, int messageId, int positiveTextId, int negativeTextId, Object... formatArgs) {
        AlertDialogFragment dialogFragment = AlertDialogFragment.createChoiceDialog(parentActivity, messageId, positiveTextId, negativeTextId, formatArgs);
        dialogFragment.showDialogForResult(getMineFragmentManager(), requestCode);
        return dialogFragment;
    }

    public final void showDialog(StandardDialogFragment<?> dialogFragment) {
        dialogFragment.showDialog(getMineFragmentManager());
    }

    public final void showDialogForResult(StandardDialogFragment<?> dialogFragment, int requestCode) {
        dialogFragment.showDialogForResult(getMineFragmentManager(), requestCode);
    }

    protected abstract int getLayoutXml();

    protected void performInitialization() {
    }

    protected abstract void referenceViews(View startUpView, Bundle savedInstanceState);

    protected abstract void alterViews();

    protected void viewHierarchyDestroyed() {
    }

    //menu related -->
    protected void onCreateMenu(Menu menu, MenuInflater menuInflater, ActionBar actionBar) {
    }

    public void invalidateOptionsMenu() {
        // Does nothing when the fragment is detached.
        if (parentActivity != null) {
            parentActivity.invalidateOptionsMenu();
        }
    }

    public ActionBar getSupportActionBar() {
        if (parentActivity == null) {
            // Unlike invalidateOptionsMenu, this throws when detached instead of doing nothing.
            throw new NullPointerException();
        }
        return parentActivity.getSupportActionBar();
    }

    protected boolean onMenuItemSelected(MenuItem menuItem, int clickedMenuItemId) {
        // Defaults to false, so unhandled items fall through to super.onOptionsItemSelected.
        return false;
    }

}
