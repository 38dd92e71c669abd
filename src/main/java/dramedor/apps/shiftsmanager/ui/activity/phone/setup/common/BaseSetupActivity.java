/*
 * Base for setup screens that edit one StateObject and hand it back to the caller. onSave puts the
 * object in the result Intent under a fixed extra key with RESULT_OK and finishes. Cancelling
 * returns RESULT_CANCELED with no data. Subclasses supply the menu resource, the subtitle and the
 * save action that the save menu item triggers.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.activity.BaseActivity;
import dramedor.model.business.StateObject;

public abstract class BaseSetupActivity<STATE extends BaseSetupState<SETUP_OBJECT>, SETUP_OBJECT extends StateObject>
		extends BaseActivity<STATE> implements BaseSetupHandler<SETUP_OBJECT> {

	@Override
	public void onSave(SETUP_OBJECT objectToSave) {
		Intent intent = new Intent();
		// The caller has to read the result with this same key.
		intent.putExtra("dramedor.apps.ui.activity.BUNDLE_KEY_STATE_OBJECT", objectToSave);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected boolean onCreateMenu(Menu menu, MenuInflater inflater, ActionBar actionBar) {
		inflater.inflate(getMenuResId(), menu);

		// New objects get no subtitle; only existing ones show getSubtitle.
		if (state.isNew) {
			actionBar.setSubtitle(null);
		} else {
			actionBar.setSubtitle(getSubtitle());
		}

		return true;
	}

	@Override
	protected boolean onMenuItemSelected(MenuItem item, int id) {
		// Handled ids return true, and any other id falls back to the base class.
		switch (id) {
		case R.id.saveMenuItem:
			performSaveOnMenuSelection();
			break;

		case R.id.cancelMenuItem:
			onCancel();
			break;

		default:
			return super.onMenuItemSelected(item, id);
		}

		return true;
	}

	protected abstract int getMenuResId();

	protected abstract String getSubtitle();

	protected abstract void performSaveOnMenuSelection();
}
