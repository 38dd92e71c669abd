/*
 * Connects a DialogSearchWidget to a list dialog whose data is available at once. The wiring is
 * the same as in the asynchronous variant, but there are no loading callbacks here, so only init,
 * working from the saved state, decides whether the search box or its icon is shown.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.common;

import android.view.View;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.dialogs.BaseListDialogFragment;

public abstract class BaseSearchListDialogFragment<STATE extends SearchDialogState, LIST_DATA>

        extends BaseListDialogFragment<STATE, LIST_DATA> {

    private DialogSearchWidget dialogSearchWidget;

    public BaseSearchListDialogFragment() {
        super();
    }

    public BaseSearchListDialogFragment(STATE state) {
        super(state);
    }

    @Override
    protected final int getContentLayoutXml() {
        // Final because the widget finds its views by id in this layout.
        return R.layout.dialog_base_search;
    }

    @Override
    protected void referenceContentViews(View view) {
        super.referenceContentViews(view);

        // The widget must be created here, after the base class binds its views, because
        // alterContentViews calls into it right afterwards.
        dialogSearchWidget = new DialogSearchWidget(this, state, view);
    }

    @Override
    protected void alterContentViews() {
        dialogSearchWidget.init();
        dialogSearchWidget.setOnDialogSearchWidgetActionListener(new MyDialogSearchWidgetActionListener());

        super.alterContentViews();
    }

    protected final String getSearchString() {
        return dialogSearchWidget.getSearchString();
    }

    protected final void hideSearchWidgets() {
        dialogSearchWidget.hideSearchWidgets();
    }

    /**
     * Called on every edit of the search field with the untrimmed text.
     */
    protected abstract void handleSearchStringChanged(String searchString);

    private class MyDialogSearchWidgetActionListener implements DialogSearchWidget.OnDialogSearchWidgetActionListener {

        @Override
        public void onSearchStringChanged(String searchString) {
            handleSearchStringChanged(searchString);
        }
    }
}
