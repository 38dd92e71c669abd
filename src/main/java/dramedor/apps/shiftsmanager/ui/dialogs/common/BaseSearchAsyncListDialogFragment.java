/*
 * Adds a DialogSearchWidget to an asynchronous list dialog, using a fixed layout that holds the
 * search views. The widget is created in referenceContentViews after the base class binds its
 * views. It is initialised and connected to handleSearchStringChanged in alterContentViews before
 * the base set-up runs. Its views are hidden while loading runs or after a load error, and they
 * are shown again from the saved search-box state once loading finishes.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.common;

import android.view.View;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.dialogs.BaseAsyncListDialogFragment;

public abstract class BaseSearchAsyncListDialogFragment<STATE extends SearchDialogState, LIST_DATA, LOADER_DATA>

        extends BaseAsyncListDialogFragment<STATE, LIST_DATA, LOADER_DATA> {

    private DialogSearchWidget dialogSearchWidget;

    public BaseSearchAsyncListDialogFragment() {
        super();
    }

    public BaseSearchAsyncListDialogFragment(STATE state) {
        super(state);
    }

    @Override
    protected final int getContentLayoutXml() {
        return R.layout.dialog_base_async_search;
    }

    @Override
    protected void referenceContentViews(View view) {
        super.referenceContentViews(view);

        // The widget shares this dialog's state object, so whether the search box is open is kept
        // along with the rest of the state.
        dialogSearchWidget = new DialogSearchWidget(this, state, view);
    }

    @Override
    protected void alterContentViews() {
        dialogSearchWidget.init();
        dialogSearchWidget.setOnDialogSearchWidgetActionListener(new MyDialogSearchWidgetActionListener());

        super.alterContentViews();
    }

    @Override
    public void onLoadingStarted() {
        super.onLoadingStarted();

        // Both the search icon and the search box are hidden while loading runs, so no search can
        // start during the load.
        hideSearchWidgets();
    }

    @Override
    public void onLoadingFinished() {
        super.onLoadingFinished();

        // Shows again either the search box or its icon, whichever the shared state says was
        // visible.
        dialogSearchWidget.resolveSearchWidgetVisibility();
    }

    @Override
    public void onLoadingException(Exception exception) {
        super.onLoadingException(exception);

        hideSearchWidgets();
    }

    protected final String getSearchString() {
        return dialogSearchWidget.getSearchString();
    }

    protected final void hideSearchWidgets() {
        dialogSearchWidget.hideSearchWidgets();
    }

    /**
     * Receives the raw, untrimmed text on every edit; subclasses decide how to filter with it.
     */
    protected abstract void handleSearchStringChanged(String searchString);

    private class MyDialogSearchWidgetActionListener implements DialogSearchWidget.OnDialogSearchWidgetActionListener {

        @Override
        public void onSearchStringChanged(String searchString) {
            handleSearchStringChanged(searchString);
        }
    }
}
