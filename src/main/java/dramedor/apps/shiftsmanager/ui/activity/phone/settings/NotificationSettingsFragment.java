/*
 * initialize copies the stored NotificationSetttings values into State, and setupAllViews binds
 * the switches, the spinner and the sound label to State. The listeners and onDialogResult write
 * user changes into State. save writes all four values into the given settings, then rebuilds
 * notifications through ShiftsNotificationManager only when the reminder type or the global switch
 * actually changed.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.adapters.StandardSpinnerAdapter;
import dramedor.apps.shiftsmanager.ui.dialogs.media.AudioListDialogFragment;
import dramedor.apps.shiftsmanager.ui.notification.ShiftsNotificationManager;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles.ResultCode;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.apps.ui.listeners.BaseSpinnerListener;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout.Choice;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout.OnChoiceSelectedListener;
import dramedor.apps.ui.widgets.switcher.TwoChoicesWithTextLayout;
import dramedor.audio.AudioHelper;
import dramedor.audio.AudioItem;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.NotificationSetttings;
import dramedor.model.business.settings.ReminderType;

/**
 * Settings page for the global reminder switch, the reminder type, and the reminder sound and
 * vibration. Edits stay in State until save.
 */
public class NotificationSettingsFragment extends BaseFragment<BaseHandler, NotificationSettingsFragment.State>
		implements SettingsFragment {

	/**
	 * Each view below is re-bound by setupAllViews, which also replaces its listener.
	 */
	private TwoChoicesWithTextLayout globalReminderSwitcher;
	private Spinner reminderTypesSpinner;
	private TextView audioTV;
	private TwoChoicesWithTextLayout vibrateSwitcher;
	
	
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
		audioTV = (TextView)content.findViewById(R.id.audioTV);
		vibrateSwitcher = (TwoChoicesWithTextLayout)content.findViewById(R.id.vibrateSwitcher);
	}
	
	@Override
	protected void alterViews() {
		// Only a first creation loads from the stored settings; later creations redraw the State
		// already held, keeping unsaved edits.
		if(isCreatedFirstTime)
			initialize();
		
		setupAllViews();
	}

	@Override
	public void reset() {
		// Discards unsaved edits by reloading from the stored settings, then redraws every view.
		initialize();
		setupAllViews();
	}

	private void initialize() {
		final NotificationSetttings notificationSettings = GlobalSettings.getInstance().getNotificationSetttings();

		state.reminderType = notificationSettings.getReminderType();
		state.isGlobalReminderSet = notificationSettings.isGlobalReminderSet();
		state.audioId = notificationSettings.getAudioId();
		state.isVibrate = notificationSettings.isVibrate();
	}
	
	private void setupAllViews() {
		// Global reminder on maps to SecondChoice, the same mapping
		// GlobalReminderChoiceSelectedListener uses when writing back.
		globalReminderSwitcher.setChoice(state.isGlobalReminderSet ? Choice.SecondChoice : Choice.FirstChoice);
		globalReminderSwitcher.setOnChoiceSelectedListener(new GlobalReminderChoiceSelectedListener());
		
		resetReminderTypesSpinner();
		setupAudioViews();
	}
	
	private void resetReminderTypesSpinner() {
		// Spinner position i is the ReminderType with ordinal i, both here and in
		// ReminderTypesSelectionListener, so the string array must follow the enum order.
		final String[] reminderTypes = getResources().getStringArray(R.array.settings_reminderTypes);
		ReminderTypesAdapter reminderTypesAdapter = new ReminderTypesAdapter(parentActivity, reminderTypes);
		reminderTypesSpinner.setAdapter(reminderTypesAdapter);
		reminderTypesSpinner.setSelection(state.reminderType.ordinal());
		reminderTypesSpinner.setOnItemSelectedListener(new ReminderTypesSelectionListener());
	}
	
	private void setupAudioViews() {
		// No stored sound, or one no longer on the device, shows as the default sound.
		final AudioItem audioItem = AudioHelper.loadItem(parentActivity, state.audioId);
		audioTV.setText(audioItem == null ? getString(R.string.scr_default_sound) : audioItem.title);
		audioTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 31 ties this dialog to the branch in onDialogResult.
				showDialogForResult(AudioListDialogFragment.createDialog(), 31);
			}
		});

		// Vibration on maps to SecondChoice, matching VibrateChoiceSelectedListener.
		vibrateSwitcher.setChoice(state.isVibrate ? Choice.SecondChoice : Choice.FirstChoice);
		vibrateSwitcher.setOnChoiceSelectedListener(new VibrateChoiceSelectedListener());
	}

	@Override
	public void onDialogResult(BaseDialogFragment<?> dialogFragment, int requestCode, ResultCode resultCode) {
		// The audio dialog has no buttons: a tapped sound is its only positive result.
		if(resultCode == ResultCode.RESULT_POSITIVE && requestCode == 31) {
			// The item's id goes to State for save and its title to the label, so both show the
			// same sound.
			final AudioItem audioItem = ((AudioListDialogFragment)dialogFragment).getSelectedAudioItem();
			state.audioId = audioItem.id;
			audioTV.setText(audioItem.title);
		}
	}
	
	@Override
	public void save(final GlobalSettings settings) {
		final NotificationSetttings notificationSettings = settings.getNotificationSetttings();
		// Computed before the setters below overwrite the stored values. For example, changing
		// only the sound or vibration leaves this false, and notifications are not rebuilt.
		boolean areSettingsChanged = (state.reminderType != notificationSettings.getReminderType()) || 
				(state.isGlobalReminderSet != notificationSettings.isGlobalReminderSet());

		notificationSettings.setReminderType(state.reminderType);
		notificationSettings.setGlobalReminderState(state.isGlobalReminderSet);
		notificationSettings.setAudioId(state.audioId);
		notificationSettings.setVibrate(state.isVibrate);

		// Runs only after the new values have been written into notificationSettings.
		if(areSettingsChanged)
			ShiftsNotificationManager.resetNotifications(parentActivity);
	}
	
	public static NotificationSettingsFragment createInstance(final BaseHandler parent) {
		// The State starts with default field values; initialize fills it from the stored
		// settings.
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
			// Turns the spinner position back into a type through the ordinal mapping used in
			// resetReminderTypesSpinner.
			NotificationSettingsFragment.this.state.reminderType = ReminderType.find(position);
		}
	}
	
	private class GlobalReminderChoiceSelectedListener implements OnChoiceSelectedListener {

		@Override
		public void onChoiceSelected(Choice choice) {
			// SecondChoice means reminders are on, matching setupAllViews.
			NotificationSettingsFragment.this.state.isGlobalReminderSet = choice == Choice.SecondChoice;
		}
	}
	
	private class VibrateChoiceSelectedListener implements OnChoiceSelectedListener {

		@Override
		public void onChoiceSelected(Choice choice) {
			NotificationSettingsFragment.this.state.isVibrate = choice == Choice.SecondChoice;
		}
	}
	
	static class State extends BaseFragmentState {

		private static final long serialVersionUID = 1L;

		/**
		 * Each field mirrors one NotificationSetttings value and is copied in by initialize and
		 * out by save.
		 */
		private ReminderType reminderType;
		private boolean isGlobalReminderSet;
		/**
		 * Boxed, so it can hold no value; it is passed to and from the settings unchanged.
		 */
		private Long audioId;
		private boolean isVibrate;
	}
}
