/*
 * Shared base of the day, week and month widget configuration screens. referenceViews finds the
 * shift list fragment in the layout, and alterViews takes a storage from the subclass's getStorage
 * for the current widget id. Save requires at least one selected shift, stores the selected ids
 * with the configured flag, asks the subclass to redraw the widget and finishes. Cancel removes
 * the widget's stored data and images through widgetDeleted and finishes.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.config;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist.BaseShiftsListHandler;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;
import dramedor.apps.ui.appwidget.BaseAppWidgetActivity;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.model.business.shifts.Shift;

public abstract class ShiftsManagerAppWidgetConfigActivity extends BaseAppWidgetActivity<BaseFragmentState> implements BaseShiftsListHandler {

    private ShiftsListAppWidgetFragment shiftsListFragment;
    private ShiftsManagerAppWidgetStorage appWidgetStorage;

    @Override
    protected int getLayoutXml() {
        return R.layout.activity_appwidget_config;
    }

    @Override
    protected void referenceViews(FragmentManager fm) {

        super.referenceViews(fm);

        // The cast requires that the fragment with id shiftsListFragment in the layout is a
        // ShiftsListAppWidgetFragment.
        this.shiftsListFragment = (ShiftsListAppWidgetFragment) fm.findFragmentById(R.id.shiftsListFragment);
    }

    @Override
    protected void alterViews(ActionBar actionBar) {

        // The storage is not loaded: its type comes from the subclass, its shift ids stay null and
        // its flag stays false until saveConfig sets them.
        appWidgetStorage = getStorage(getAppWidgetId());
    }

    @Override
    protected boolean onCreateMenu(Menu menu, MenuInflater mi, ActionBar actionBar) {

        super.onCreateMenu(menu, mi, actionBar);

        mi.inflate(R.menu.menu_setup_appwidget, menu);

        return true;
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem menuItem, int menuItemId) {

        // Save and Cancel consume the event by returning true; every other item goes to the base
        // class.
        if (menuItemId == R.id.saveMenuItem) {
            saveConfig();
        } else if (menuItemId == R.id.cancelMenuItem) {
            cancelConfig();
        } else {
            return super.onMenuItemSelected(menuItem, menuItemId);
        }

        return true;
    }

    private void saveConfig() {

        // With nothing selected, an error dialog is shown, nothing is stored and the screen stays
        // open.
        if (shiftsListFragment.getSelectedCount() == 0) {
            showErrorDialog(R.string.appwidget_setup_error_noShifts);
            return;
        }

        final int appWidgetId = getAppWidgetId();

        appWidgetStorage.setShiftIds(getSelectedShiftIds());

        appWidgetStorage.setConfigured(true);

        // Saving before refreshWidget means the new settings are already committed when the
        // subclass's provider redraws the widget.
        appWidgetStorage.save();

        refreshWidget(appWidgetId);

        finishConfigActivity();
    }

    /**
     * Copies the ids in list order, so selected shifts with ids 4 and 9 give {4, 9}.
     */
    private long[] getSelectedShiftIds() {

        ArrayList<Shift> selectedShiftsList = shiftsListFragment.getSelectedShiftsList();

        long[] ids = new long[selectedShiftsList.size()];

        for (int i = 0; i < selectedShiftsList.size(); i++) {
            Shift shift = selectedShiftsList.get(i);

            ids[i] = shift.getId();
        }

        return ids;
    }

    private void cancelConfig() {

        // Removes the image files and the stored shift and type keys for this widget id before the
        // activity closes.
        appWidgetStorage.widgetDeleted();

        finish();
    }

    /**
     * Each subclass redraws the widget through its own provider.
     */
    protected abstract void refreshWidget(int appWidgetId);

    @Override
    public boolean canInvalidateActionModeOnStartUp(BaseActionsListFragment<?, ?, ?, ?> baseActionsListFragment) {
        return false;
    }

    @Override
    public void onShiftSelected(Shift shift, List<Shift> selectedShifts) {

    }

    /**
     * Each subclass fixes the widget type the storage is created with.
     */
    protected abstract ShiftsManagerAppWidgetStorage getStorage(int appWidgetId);
}
