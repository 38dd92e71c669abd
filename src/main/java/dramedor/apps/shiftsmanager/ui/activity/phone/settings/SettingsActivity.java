/*
 * Hosts the settings screen's SettingsParentFragment and drives it from the options menu. Save
 * writes through the parent fragment and finishes with RESULT_OK. Cancel finishes with
 * RESULT_CANCELED without saving, and restore resets the fields while the screen stays open.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.ads.BaseAdsActivity;
import dramedor.apps.ui.fragment.state.BaseFragmentState;

public class SettingsActivity extends BaseAdsActivity<BaseFragmentState> {

	private SettingsParentFragment settingsParentFragment;
	
	@Override
	protected int getLayoutXml() {
		return R.layout.activity_settings;
	}

	@Override
	protected void referenceViews(FragmentManager fragmentManager) {
		// Found in the layout by id; every menu action below goes through this reference.
		settingsParentFragment = (SettingsParentFragment)fragmentManager.findFragmentById(R.id.settingsParentFragment);
	}

	@Override
	protected void alterViews(ActionBar actionBar) {
		super.alterViews(actionBar);
	}

	@Override
	protected boolean onCreateMenu(Menu menu, MenuInflater inflater, ActionBar actionBar) {
		inflater.inflate(R.menu.menu_settings, menu);
		
		return true;
	}
	
	@Override
	protected boolean onMenuItemSelected(MenuItem menuItem, int menuItemId) {
		if(menuItemId == R.id.saveMenuItem) {
			settingsParentFragment.save();
			// The result is set before finish, so the caller can tell whether the settings were
			// saved.
			setResult(Activity.RESULT_OK);
			finish();
		} else if(menuItemId == R.id.cancelMenuItem) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if(menuItemId == R.id.restoreMenuItem) {
			// The screen stays open, and the shown values revert to the stored settings.
			settingsParentFragment.reset();
		} else {
			// Any other id goes to the base class, and its return value is passed through
			// unchanged.
			return super.onMenuItemSelected(menuItem, menuItemId);
		}
		
		return true;
	}
	
	@Override
	protected Integer getTitleId() {
		return R.string._settings;
	}
	
	@Override
	protected Integer getSubtitleId() {
		return null;
	}
	
	@Override
	protected Integer getLogoId() {
		return R.drawable.ic_ab_settings;
	}


	public static Intent createIntent(final Context context) {
		return new Intent(context, SettingsActivity.class);
	}
}
