/*
 * Lets the user choose which of the device's Google account addresses is used for backups.
 * initialize copies the stored address into State, setupAllViews builds the spinner from State,
 * EmailAddressListener writes each selection back into State, and save copies State into the given
 * GlobalSettings. Edits that have not been saved exist only in State, so reset or leaving without
 * save discards them.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.adapters.StandardSpinnerAdapter;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.apps.ui.listeners.BaseSpinnerListener;
import dramedor.model.business.settings.BackupSettings;
import dramedor.model.business.settings.GlobalSettings;

public class BackupSettingsFragment extends BaseFragment<BaseHandler, BackupSettingsFragment.State>
	implements SettingsFragment {

	private Spinner emailAddressSpinner;
	/**
	 * Rebuilt on every setupEmailsViews call, so the account list is read again each time the
	 * views are set up.
	 */
	private EmailAddressAdapter emailAddressAdapter;
	
	
	public BackupSettingsFragment() {
		state = new State();
	}
	
	public BackupSettingsFragment(final State state) {
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_settings_backup;
	}

	@Override
	protected void referenceViews(View content, Bundle savedInstanceState) {
		emailAddressSpinner = (Spinner)content.findViewById(R.id.emailAddressSpinner);
	}
	
	@Override
	protected void alterViews() {
		
		// Only a first creation loads from GlobalSettings; on later creations the State already
		// held is kept, so edits not yet saved are shown again.
		if(isCreatedFirstTime)
			initialize();
		
		setupAllViews();
	}
	
	@Override
	public void reset() {
		// Re-reads the stored address, dropping unsaved edits, then rebinds the spinner to it.
		initialize();
		setupAllViews();
	}
	
	private void initialize() {
		final BackupSettings backupSettings = GlobalSettings.getInstance().getBackupSettings();
		
		state.emailAddress = backupSettings.getEmailAddress();
	}
	
	private void setupAllViews() {
		setupEmailsViews();
	}
	
	
	private void setupEmailsViews() {
		// A fresh adapter re-reads the device accounts, so accounts added since the last setup
		// appear in the list.
		emailAddressAdapter = new EmailAddressAdapter(parentActivity);
		
		emailAddressSpinner.setAdapter(emailAddressAdapter);
		emailAddressSpinner.setOnItemSelectedListener(new EmailAddressListener());

		setEmailAddress();
	}
	
	private void setEmailAddress() {
		// A stored address that is not among the device accounts gives -1 and falls back to the
		// first account. For example, after the stored account is removed from the device, the
		// spinner shows position 0.
		int position = emailAddressAdapter.getPositionOfItem(state.emailAddress);
		if(position == -1)
			position = 0;
		
		// Writing the shown address back means save stores what the spinner displays, even when
		// the fallback was taken.
		state.emailAddress = emailAddressAdapter.getItem(position);

		emailAddressSpinner.setSelection(position);
	}


	@Override
	public void save(final GlobalSettings settings) {
		settings.getBackupSettings().save(state.emailAddress);
	}
	
	
	public static BackupSettingsFragment createInstance(final BaseHandler parent) {
		final BackupSettingsFragment fragment = new BackupSettingsFragment(new State());
		fragment.handler = parent;
		
		return fragment;
	}

	
	
	private class EmailAddressAdapter extends StandardSpinnerAdapter<String> {
		
		private EmailAddressAdapter(final Context context) {
			super(context, getAccountNames(context));
		}
		
		@Override
		protected String getTextForView(int position, String emailAddress) {
			return emailAddress;
		}
		
		@Override
		protected String getTextForDropDownView(int position, String emailAddress) {
			return emailAddress;
		}
	}
	
	/**
	 * The device's Google accounts; their names are e-mail addresses.
	 */
	private static String[] getAccountNames(final Context context) {
		final Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		// Names keep the account order, so adapter positions match account positions; with no
		// accounts the array is empty.
		final String[] names = new String[accounts.length];
		for (int i = 0; i < accounts.length; i++)
			names[i] = accounts[i].name;
		
		return names;
	}
	
	private class EmailAddressListener extends BaseSpinnerListener {

		@Override
		protected void onItemReallySelected(AdapterView<?> adapter, int position) {
			// Only a spinner selection changes the address in State; save reads it from there.
			BackupSettingsFragment.this.state.emailAddress = (String)getItemAtPosition(adapter, position);
		}
	}
	
	
	
	
	static class State extends BaseFragmentState {

		private static final long serialVersionUID = 1L;

		/**
		 * Null in a new State until initialize or a spinner selection sets it.
		 */
		private String emailAddress;
	}
}
