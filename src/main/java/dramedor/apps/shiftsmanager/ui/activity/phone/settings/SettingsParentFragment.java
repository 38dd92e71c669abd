/*
 * Shows four settings pages in a pager, one child fragment per page, and passes save and reset on
 * to every page. save lets each page write its values into the shared GlobalSettings singleton,
 * persists the singleton once, and then refreshes app widgets if the settings ask for it. reset
 * opens a two-choice dialog under request code 35. Its answer arrives in onDialogResult: a
 * positive answer first resets the singleton, and then every page reloads its controls from it.
 * Every page returned by getFragmentAt must implement SettingsFragment, or the casts in save and
 * reset throw.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.settings;

import android.support.v4.app.Fragment;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.ShiftsManagerAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.fragments.CustomViewPagerFragment;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.adapters.CustomFragmentPagerAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.settings.GlobalSettings;

public class SettingsParentFragment extends CustomViewPagerFragment<BaseHandler, BaseFragmentState> implements
		BaseHandler {

	/**
	 * Page indices used by all three adapter switches, so each index needs a matching case in
	 * getFragment, getFragmentUniqueTag and updateAfterRestore.
	 */
	private static final int FRAGMENT_POSITION_CALENDAR = 0;
	private static final int FRAGMENT_POSITION_DISPLAY = 1;
	private static final int FRAGMENT_POSITION_NOTIFICATION = 2;
	private static final int FRAGMENT_POSITION_BACKUP = 3;

	/**
	 * Drives getCount and the save and reset loops; a new page needs this raised and new cases
	 * added, otherwise getFragment returns null for the new index.
	 */
	private static final int FRAGMENTS_COUNT = 4;

	public SettingsParentFragment() {
		state = new BaseFragmentState();
	}

	public SettingsParentFragment(ActionsListFragmentState state) {
		super(state);
	}

	@Override
	protected CustomFragmentPagerAdapter<?> getViewPagerAdapter() {
		return new SettingsPagerAdapter(this);
	}

	@Override
	public void onPageSelected(Fragment fragment, int pos) {
		// Runs the base page-change handling before hiding the keyboard.
		super.onPageSelected(fragment, pos);
		// I need to hide keypad, when fragment page is changing
		hideSoftKeyboard();
	}

	public void save() {
		GlobalSettings allSettings = GlobalSettings.getInstance();
		// Every page writes into the same GlobalSettings object before a single save call persists
		// it.
		for (int i = 0; i < FRAGMENTS_COUNT; i++) {
			((SettingsFragment) getFragmentAt(i)).save(allSettings);
		}
		allSettings.save();

		// Checked only after saving, so widgets are refreshed at most once per save.
		if (allSettings.appWidgetNeedsUpdate()) {
			ShiftsManagerAppWidgetProvider.updateAllWidgets(parentActivity);
		}
	}

	public void reset() {
		// 35 is the request code that onDialogResult matches to recognise this dialog's answer.
		showChoiceDialog(35, R.string.settings_restore, R.string.settings_full, R.string.settings_local);
	}

	@Override
	public void onDialogResult(BaseDialogFragment<?> fragment, int requestCode, DialogStyles.ResultCode resultCode) {
		super.onDialogResult(fragment, requestCode, resultCode);

		// Any answer other than positive, such as the local choice, skips the global reset but
		// still makes every page reload, which drops its unsaved edits.
		if (requestCode == 35) { // restore choice
			if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE) { // full restore
				GlobalSettings.getInstance().reset();
				ToastHelper.showShortToast(parentActivity, R.string.settings_fullRestorePerformed);
			}

			for (int i = 0; i < FRAGMENTS_COUNT; i++) {
				((SettingsFragment) getFragmentAt(i)).reset();
			}
		}
	}

	private class SettingsPagerAdapter extends CustomFragmentPagerAdapter<SettingsParentFragment> {

		public SettingsPagerAdapter(SettingsParentFragment parentFragment) {
			super(parentFragment, R.array.settings_page_titles);
		}

		@Override
		public int getCount() {
			return FRAGMENTS_COUNT;
		}

		/**
		 * Pages get their handler only through createInstance, so a page the system recreated has
		 * none until this runs.
		 */
		@Override
		protected void updateAfterRestore(Fragment fragment, int pos) {
			switch (pos) {
			case FRAGMENT_POSITION_CALENDAR:
				((CalendarSettingsFragment) fragment).setHandler(parentFragment);
				break;

			case FRAGMENT_POSITION_DISPLAY:
				((VisibilitySettingsFragment) fragment).setHandler(parentFragment);
				break;

			case FRAGMENT_POSITION_NOTIFICATION:
				((NotificationSettingsFragment) fragment).setHandler(parentFragment);
				break;

			case FRAGMENT_POSITION_BACKUP:
				((BackupSettingsFragment) fragment).setHandler(parentFragment);
				break;
			}
		}

		@Override
		protected Fragment getFragment(int pos) {
			// Each position creates its page with this fragment as handler; any index outside 0 to
			// 3 yields null.
			switch (pos) {
			case FRAGMENT_POSITION_CALENDAR:
				return CalendarSettingsFragment.createInstance(parentFragment);

			case FRAGMENT_POSITION_DISPLAY:
				return VisibilitySettingsFragment.createInstance(parentFragment);

			case FRAGMENT_POSITION_NOTIFICATION:
				return NotificationSettingsFragment.createInstance(parentFragment);

			case FRAGMENT_POSITION_BACKUP:
				return BackupSettingsFragment.createInstance(parentFragment);

			default:
				return null;
			}
		}

		@Override
		protected String getFragmentUniqueTag(int pos) {
			// Each page uses a distinct class, so class names give one unique tag per position.
			switch (pos) {
			case FRAGMENT_POSITION_CALENDAR:
				return CalendarSettingsFragment.class.getName();

			case FRAGMENT_POSITION_DISPLAY:
				return VisibilitySettingsFragment.class.getName();

			case FRAGMENT_POSITION_NOTIFICATION:
				return NotificationSettingsFragment.class.getName();

			case FRAGMENT_POSITION_BACKUP:
				return BackupSettingsFragment.class.getName();

			default:
				return null;
			}
		}
	}
}
