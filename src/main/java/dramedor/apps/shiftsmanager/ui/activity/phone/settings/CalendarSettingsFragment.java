/*
 * Edits the shift calendar settings: first day of the week, week-number visibility, the text and
 * background colours for weekdays and weekends, and the initial calendar type. initialize copies
 * ShiftsCalendarSettings into State. setupAllViews draws every view from State and attaches
 * listeners, which, together with onDialogResult, write the user's edits back into State. save
 * copies State into the given GlobalSettings. Each colour is picked in a dialog opened with its
 * own request code from 27 to 30, and onDialogResult maps that code back to the matching State
 * field and chooser.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Spinner;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.adapters.StandardSpinnerAdapter;
import dramedor.apps.shiftsmanager.ui.dialogs.colors.ColorsListDialogFragment;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles.ResultCode;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.apps.ui.listeners.BaseSpinnerListener;
import dramedor.apps.ui.widgets.colors.ColorChooser;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout.Choice;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout.OnChoiceSelectedListener;
import dramedor.apps.ui.widgets.switcher.TwoChoicesWithTextLayout;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.settings.CalendarColors;
import dramedor.model.business.settings.CalendarType;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.ShiftsCalendarSettings;

public class CalendarSettingsFragment extends BaseFragment<BaseHandler, CalendarSettingsFragment.State>
	implements SettingsFragment {

	private TwoChoicesWithTextLayout isSundayFirstDaySwitcher;
	
	private TwoChoicesWithTextLayout areWeekNumbersVisibleSwitcher;
	
	private ColorChooser weekdaysTextColorChooser;
	private ColorChooser weekdaysBackColorChooser;
	private ColorChooser weekendsTextColorChooser;
	private ColorChooser weekendsBackColorChooser;
	
	private Spinner calendarTypesSpinner;
	

	public CalendarSettingsFragment() {
		state = new State();
	}
	
	public CalendarSettingsFragment(final State state) {
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_settings_calendar;
	}

	@Override
	protected void referenceViews(View content, Bundle savedInstanceState) {
		isSundayFirstDaySwitcher = (TwoChoicesWithTextLayout)content.findViewById(R.id.isSundayFirstDaySwitcher);
		
		areWeekNumbersVisibleSwitcher = (TwoChoicesWithTextLayout)content.findViewById(R.id.areWeekNumbersVisibleSwitcher);
		
		// Both holders use the same child ids, so each chooser is looked up inside its own holder
		// instead of in the whole content view.
		final View weekdaysColorsChooser = content.findViewById(R.id.weekDaysColorsHolder);
		weekdaysBackColorChooser = (ColorChooser)weekdaysColorsChooser.findViewById(R.id.backColorChooser);
		weekdaysTextColorChooser = (ColorChooser)weekdaysColorsChooser.findViewById(R.id.textColorChooser);
		
		final View weekendsColorsChooser = content.findViewById(R.id.weekEndsColorsHolder);
		weekendsBackColorChooser = (ColorChooser)weekendsColorsChooser.findViewById(R.id.backColorChooser);
		weekendsTextColorChooser = (ColorChooser)weekendsColorsChooser.findViewById(R.id.textColorChooser);
		
		calendarTypesSpinner = (Spinner)content.findViewById(R.id.calendarTypesSpinner);
	}

	@Override
	protected void alterViews() {
		
		// Only a first creation loads from GlobalSettings; otherwise the existing State, with any
		// unsaved edits, is redrawn.
		if(isCreatedFirstTime)
			initialize();
		
		setupAllViews();
	}

	@Override
	public void reset() {
		// Reloads stored values over unsaved edits, then redraws every view and reattaches its
		// listener.
		initialize();
		setupAllViews();
	}
	
	private void initialize() {
		final ShiftsCalendarSettings shiftsCalendar = GlobalSettings.getInstance().getShiftsCalendarSettings();
		
		state.isSundayFirstDay = shiftsCalendar.isSundayFirstDay();
		state.setCalendarColors(shiftsCalendar.getWeekdaysColors(), shiftsCalendar.getWeekendsColors());
		state.initialCalendarType = shiftsCalendar.getInitialCalendarType();
		state.areWeekNumbersVisible = shiftsCalendar.areWeekNumbersVisible();
	}
	
	private void setupAllViews() {
		// Sunday-first maps to FirstChoice, while week numbers shown maps to SecondChoice; each
		// listener below uses the same mapping as its setChoice line, so changing one mapping
		// means changing the other.
		isSundayFirstDaySwitcher.setChoice(state.isSundayFirstDay ? Choice.FirstChoice : Choice.SecondChoice);
		isSundayFirstDaySwitcher.setOnChoiceSelectedListener(new IsSundayOnChoiceSelectedListener());
		
		areWeekNumbersVisibleSwitcher.setChoice(state.areWeekNumbersVisible ? Choice.SecondChoice : Choice.FirstChoice);
		areWeekNumbersVisibleSwitcher.setOnChoiceSelectedListener(new WeekNumbersOnChoiceSelectedListener());
		
		setupWeekdaysColorChoosers();
		setupWeekendsColorChoosers();
		setupCalendarTypes();
	}
	
	private void setupWeekdaysColorChoosers() {
		// Choosers show State values, not the stored settings, so colours picked but not saved
		// survive a re-creation.
		weekdaysBackColorChooser.setColor(state.weekdaysBckgColor);
		weekdaysTextColorChooser.setColor(state.weekdaysTextColor);

		weekdaysBackColorChooser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseWeekdaysBckgColor();
			}
		});
		
		weekdaysTextColorChooser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseWeekdaysTextColor();
			}
		});
	}
	
	private void setupWeekendsColorChoosers() {
		weekendsBackColorChooser.setColor(state.weekendsBckgColor);
		weekendsTextColorChooser.setColor(state.weekendsTextColor);
		
		weekendsBackColorChooser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseWeekendsBckgColor();
			}
		});

		weekendsTextColorChooser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseWeekendsTextColor();
			}
		});
	}
	
	private void chooseWeekdaysBckgColor() {
		// Codes 27 to 30 each stand for one colour slot, and onDialogResult switches on the same
		// numbers. A new slot needs its code in both places and inside the range checked there.
		showColorDialog(27, state.weekdaysBckgColor);
	}
	
	private void chooseWeekdaysTextColor() {
		showColorDialog(28, state.weekdaysTextColor);
	}
	
	private void chooseWeekendsBckgColor() {
		showColorDialog(29, state.weekendsBckgColor);
	}
	
	private void chooseWeekendsTextColor() {
		showColorDialog(30, state.weekendsTextColor);
	}
	
	private void showColorDialog(int dialogKey, int colorToEdit) {
		// The dialog receives the current value as looked up by Colors.getColor; the chosen colour
		// comes back only through onDialogResult.
		final ColorsListDialogFragment colorsDialog = ColorsListDialogFragment.createDialog(Colors.getColor(colorToEdit));
		showDialogForResult(colorsDialog, dialogKey);
	}
	
    @Override
	public void onDialogResult(BaseDialogFragment<?> dialogFragment, int requestCode, ResultCode resultCode) {
    	// Non-positive results are ignored. Codes outside 27 to 30 are skipped before the cast, so
    	// only dialogs opened by showColorDialog are treated as ColorsListDialogFragment.
    	if(resultCode == ResultCode.RESULT_POSITIVE) {
    		if(requestCode >= 27 && requestCode <= 30) {
    			final ColorsListDialogFragment colorsDialog = (ColorsListDialogFragment)dialogFragment;
    			// The chosen int goes to both State, for save, and the chooser, for display. For
    			// example, code 29 updates weekendsBckgColor and weekendsBackColorChooser.
    			final int selectedColor = colorsDialog.getSelectedColor().color;
       			switch (requestCode) {
				case 27: // weekdays background
			        state.weekdaysBckgColor = selectedColor;
			        weekdaysBackColorChooser.setColor(selectedColor);
					break;
				case 28: // weekdays text
			        state.weekdaysTextColor = selectedColor;
			        weekdaysTextColorChooser.setColor(selectedColor);
					break;
				case 29: // weekends background
			        state.weekendsBckgColor = selectedColor;
			        weekendsBackColorChooser.setColor(selectedColor);
					break;
				case 30: // weekends text
			        state.weekendsTextColor = selectedColor;
			        weekendsTextColorChooser.setColor(selectedColor);
					break;
				default:
					break;
				}
    		}
    	}
	}
	
	
	private void setupCalendarTypes() {
		// Spinner position i stands for the CalendarType with ordinal i. The selection is set from
		// ordinal() and the listener converts back with CalendarType.find, so the string array
		// must list the types in enum order.
		final String[] calendarTypes = getResources().getStringArray(R.array.settings_calendarTypes);
		
		final CalendarTypesAdapter adapter = new CalendarTypesAdapter(parentActivity, calendarTypes);
		
		calendarTypesSpinner.setAdapter(adapter);
		calendarTypesSpinner.setSelection(state.initialCalendarType.ordinal());
		calendarTypesSpinner.setOnItemSelectedListener(new CalendarTypesSelectionListener());
	}
	
	@Override
	public void save(final GlobalSettings settings) {
		// Every field is written, whether or not it changed.
		final ShiftsCalendarSettings shiftsCalendar = settings.getShiftsCalendarSettings();
		shiftsCalendar.setSundayFirstDay(state.isSundayFirstDay);
		shiftsCalendar.setWeekdaysColors(state.weekdaysBckgColor, state.weekdaysTextColor);
		shiftsCalendar.setWeekendsColors(state.weekendsBckgColor, state.weekendsTextColor);
		shiftsCalendar.setInitialCalendarType(state.initialCalendarType);
		shiftsCalendar.setAreWeekNumbersVisible(state.areWeekNumbersVisible);
	}
	
	public static CalendarSettingsFragment createInstance(final BaseHandler parent) {
		// The State starts with default field values until initialize fills it.
		final CalendarSettingsFragment fragment = new CalendarSettingsFragment(new State());
		fragment.handler = parent;

		return fragment;
	}
	
	
	private class CalendarTypesAdapter extends StandardSpinnerAdapter<String> {
		
		public CalendarTypesAdapter(final Context context, final String[] calendarTypes) {
			super(context, calendarTypes);
		}
		
		@Override
		protected String getTextForDropDownView(int position, String calendarType) {
			return calendarType;
		}
		
		@Override
		protected String getTextForView(int position, String calendarType) {
			return calendarType;
		}
	}
	
	private class CalendarTypesSelectionListener extends BaseSpinnerListener {

		@Override
		protected void onItemReallySelected(AdapterView<?> adapter, int position) {
			// Turns the spinner position back into a type, using the same position-to-ordinal
			// mapping as setupCalendarTypes.
			CalendarSettingsFragment.this.state.initialCalendarType = CalendarType.find(position);
		}
	}
	
	private class IsSundayOnChoiceSelectedListener implements OnChoiceSelectedListener {
		@Override
		public void onChoiceSelected(Choice choice) {
			// FirstChoice means Sunday starts the week, matching the setChoice mapping in
			// setupAllViews.
			CalendarSettingsFragment.this.state.isSundayFirstDay = choice == Choice.FirstChoice;
		}
	}
	
	private class WeekNumbersOnChoiceSelectedListener implements OnChoiceSelectedListener {
		@Override
		public void onChoiceSelected(Choice choice) {
			// SecondChoice means week numbers are shown, the reverse of the Sunday switch's
			// mapping.
			CalendarSettingsFragment.this.state.areWeekNumbersVisible = choice == Choice.SecondChoice;
		}
	}
	
	

	/**
	 * Holds every edited value between initialize and save. The fixed serialVersionUID keeps
	 * serialized instances readable while the fields stay compatible.
	 */
	static class State extends BaseFragmentState {

		private static final long serialVersionUID = 1L;

		private boolean isSundayFirstDay;
		private boolean areWeekNumbersVisible;
		private int weekdaysBckgColor;
		private int weekdaysTextColor;
		private int weekendsBckgColor;
		private int weekendsTextColor;
		private CalendarType initialCalendarType;
		
		/**
		 * Copies the four colours out of the two CalendarColors, so State holds only plain ints.
		 */
		private void setCalendarColors(
				final CalendarColors weekdaysColors, 
				final CalendarColors weekendsColors) {
			
			this.weekdaysBckgColor = weekdaysColors.getBackColor();
			this.weekdaysTextColor = weekdaysColors.getTextColor();

			this.weekendsBckgColor = weekendsColors.getBackColor();
			this.weekendsTextColor = weekendsColors.getTextColor();
		}
	}
}
