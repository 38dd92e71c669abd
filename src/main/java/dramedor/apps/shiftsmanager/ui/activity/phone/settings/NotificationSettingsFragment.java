package dramedor.apps.shiftsmanager.ui.activity.phone.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.adapters.StandardSpinnerAdapter;
import dramedor.apps.shiftsmanager.ui.notification.ShiftsNotificationManager;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.apps.ui.listeners.BaseSpinnerListener;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout.Choice;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout.OnChoiceSelectedListener;
import dramedor.apps.ui.widgets.switcher.TwoChoicesWithTextLayout;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.NotificationSetttings;
import dramedor.model.business.settings.ReminderType;

/**
 * Settings page for the global reminder switch and the reminder type. Edits stay in State until
 * save.
 */
public class NotificationSettingsFragment extends BaseFragment<BaseHandler, NotificationSettingsFragment.State>
		implements SettingsFragment {

	private TwoChoicesWithTextLayout globalReminderSwitcher;
	private Spinner reminderTypesSpinner;
	
	
	public NotificationSettingsFragment() {
		state = new State();
	}
	
	public NotificationSettingsFragment(final State state) {
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_settings_notification;
	}

	@Override
	protected void referenceViews(View content, Bundle savedInstanceState) {
		reminderTypesSpinner = (Spinner)content.findViewById(R.id.reminderTypesSpinner);
		globalReminderSwitcher = (TwoChoicesWithTextLayout)content.findViewById(R.id.globalReminderSwitcher);
	}
	
	@Override
	protected void alterViews() {
		// Stored settings are loaded only on first creation, so a restored State keeps its unsaved
		// edits.
		if(isCreatedFirstTime)
			initialize();
		
		setupAllViews();
	}

	@Override
	public void reset() {
		initialize();
		setupAllViews();
	}

	private void initialize() {
		final NotificationSetttings notificationSettings = GlobalSettings.getInstance().getNotificationSetttings();

		state.reminderType = notificationSettings.getReminderType();
		state.isGlobalReminderSet = notificationSettings.isGlobalReminderSet();

	}
	
	private void setupAllViews() {
		// Reminder on maps to SecondChoice, matching GlobalReminderChoiceSelectedListener.
		globalReminderSwitcher.setChoice(state.isGlobalReminderSet ? Choice.SecondChoice : Choice.FirstChoice);
		globalReminderSwitcher.setOnChoiceSelectedListener(new GlobalReminderChoiceSelectedListener());
		
		resetReminderTypesSpinner();
		setupAudioViews();
	}
	
	private void resetReminderTypesSpinner() {
		final String[] reminderTypes = getResources().getStringArray(R.array.settings_reminderTypes);
		ReminderTypesAdapter reminderTypesAdapter = new ReminderTypesAdapter(parentActivity, reminderTypes);
		reminderTypesSpinner.setAdapter(reminderTypesAdapter);
		// Spinner position equals the ReminderType ordinal, both here and through
		// ReminderType.find in the listener. So settings_reminderTypes must follow enum order.
		reminderTypesSpinner.setSelection(state.reminderType.ordinal());
		reminderTypesSpinner.setOnItemSelectedListener(new ReminderTypesSelectionListener());
	}
	
	private void setupAudioViews() {
		
	}
	
	@Override
	public void save(final GlobalSettings settings) {
		final NotificationSetttings notificationSettings = settings.getNotificationSetttings();
		// The comparison has to run before the setters below. After them both sides would match,
		// and notifications would never be rebuilt.
		boolean areSettingsChanged = (state.reminderType != notificationSettings.getReminderType()) || 
				(state.isGlobalReminderSet != notificationSettings.isGlobalReminderSet());

		notificationSettings.setReminderType(state.reminderType);
		notificationSettings.setGlobalReminderState(state.isGlobalReminderSet);

		// Notifications are rebuilt only when the reminder type or the global switch actually
		// changed.
		if(areSettingsChanged)
			ShiftsNotificationManager.resetNotifications(parentActivity);
	}
	
	public static NotificationSettingsFragment createInstance(final BaseHandler parent) {
		final NotificationSettingsFragment fragment = new NotificationSettingsFragment(new State());
		fragment.handler = parent;

		return fragment;
	}
	
	
	private class ReminderTypesAdapter extends StandardSpinnerAdapter<String> {
		
		public ReminderTypesAdapter(final Context context, final String[] reminderTypes) {
			super(context, reminderTypes);
		}
		
		@Override
		protected String getTextForDropDownView(int position, String reminderType) {
			return reminderType;
		}
		
		@Override
		protected String getTextForView(int position, String reminderType) {
			return reminderType;
		}
	}
	
	private class ReminderTypesSelectionListener extends BaseSpinnerListener {

		@Override
		protected void onItemReallySelected(AdapterView<?> adapter, int position) {
			NotificationSettingsFragment.this.state.reminderType = ReminderType.find(position);
		}
	}
	
	private class GlobalReminderChoiceSelectedListener implements OnChoiceSelectedListener {

		@Override
		public void onChoiceSelected(Choice choice) {
			NotificationSettingsFragment.this.state.isGlobalReminderSet = choice == Choice.SecondChoice;
		}
	}
	
	static class State extends BaseFragmentState {

		private static final long serialVersionUID = 1L;

		private ReminderType reminderType;
		private boolean isGlobalReminderSet;
	}
}
