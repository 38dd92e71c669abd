/*
 * Adds multi-selection with a contextual action bar to the async list fragment. Each item click
 * updates the selection in the state, redraws that row and calls invalidateActionModeBar. That
 * method finishes the action mode when nothing is selected, starts it when none exists, and
 * otherwise refreshes it. CustomActionMode wraps the started mode. onDestroyActionMode clears the
 * selection, unless temporaryFinishActionMode asked to keep it, and drops the wrapper so the next
 * selection starts a fresh mode. Subclasses supply the menu resource and handle clicks by item id.
 */
package dramedor.apps.ui.fragment;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.apps.ui.fragment.state.ActionsListFragmentState;

public abstract class BaseActionsListFragment<HANDLER extends ActionsListFragmentHandler, STATE extends ActionsListFragmentState, LIST_DATA, LOADER_DATA> extends BaseAsyncListFragment<HANDLER, STATE, LIST_DATA, LOADER_DATA> implements ActionMode.Callback {

    /**
     * Null while no action mode exists. It is set in startOrInvalidateActionMode and reset in
     * onDestroyActionMode.
     */
    private CustomActionMode customActionMode;
    /**
     * True only during temporaryFinishActionMode's finish call. It has effect only if
     * onDestroyActionMode runs inside finish().
     */
    private boolean keepSelection = false;

    protected BaseActionsListFragment() {
        super();
    }

    protected BaseActionsListFragment(STATE state) {
        super(state);
    }

    protected abstract int getActionMenuResourceId();

    protected abstract boolean onActionItemClicked(int actionItemClickedId);

    @Override
    protected final boolean attachListenerToListView() {
        // Final true, so list clicks always reach onListItemClicked.
        return true;
    }

    @Override
    protected void alterViews() {
        super.alterViews();
        // Lets the handler decide whether a selection that already exists at start-up brings the
        // action bar back.
        if (handler.canInvalidateActionModeOnStartUp(this)) {
            invalidateActionModeBar();
        }
    }

    @Override
    protected void onListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        state.addOrRemove(position);
        updateItemViewAtPosition(position);
        invalidateActionModeBar();
    }

    private class CustomActionMode {
        private ActionMode actionMode;
        private boolean isBackPressed;

        private CustomActionMode(ActionMode actionMode) {
            this.actionMode = actionMode;
            // Stays true unless finish() is called, so a mode closed any other way makes
            // onDestroyActionMode call notifyDataSetChanged to redraw the rows.
            this.isBackPressed = true;
        }

        void invalidate() {
            if (actionMode != null) {
                actionMode.invalidate();
            }
        }

        void finish() {
            if (this.actionMode != null) {
                this.isBackPressed = false;
                this.actionMode.finish();
            }
        }

        /**
         * The wrapper is created even when startSupportActionMode returned null, which is why this
         * checks the wrapped mode.
         */
        boolean isActionModeStarted() {
            if (actionMode != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    public final void invalidateActionModeBar() {
        int count = this.state.size();
        if (count == 0) {
            this.finishActionMode();
        } else {
            this.startOrInvalidateActionMode();
        }
    }

    public final void startOrInvalidateActionMode() {
        if (customActionMode == null) {
            // Passing this as the callback routes the mode's create, prepare, click and destroy
            // events to this fragment.
            customActionMode = new CustomActionMode(this.parentActivity.startSupportActionMode(this));
        } else {
            customActionMode.invalidate();
        }
    }

    public final void finishActionMode() {
        if (customActionMode != null) {
            customActionMode.finish();
        }
    }

    /**
     * Finishes the action mode but keeps the current selection.
     */
    public final void temporaryFinishActionMode() {
        if (customActionMode != null) {
            keepSelection = true;
            customActionMode.finish();
            keepSelection = false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (!keepSelection) {
            state.clearSelectedPositions();
        }
        if (customActionMode.isBackPressed) {
            notifyDataSetChanged();
        }
        customActionMode = null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater menuInflater = mode.getMenuInflater();
        int actionMenuResourceId = getActionMenuResourceId();
        // A resource id of 0 means there is no menu; returning false tells the framework not to
        // start the mode.
        if (actionMenuResourceId == 0) {
            return false;
        }

        menuInflater.inflate(actionMenuResourceId, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        int selectedSize = state.size();
        // The title is the selection size as text; for example, three selected rows show "3".
        mode.setTitle("" + selectedSize);
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return this.onActionItemClicked(item.getItemId());
    }

    public final boolean isActionModeStarted() {
        return this.customActionMode != null && this.customActionMode.isActionModeStarted();
    }

    public final int getSelectedCount() {
        return this.state.getSelectedItemsPosition().size();
    }
}
