/*
 * Edits the pay settings of a shift rotation: the pay period type, the pay day and the cut-off
 * day. Every pick or typed value is written straight into state.stateObject, and saveValues later
 * copies those three fields onto a caller's ShiftRotations. For a monthly period the days are
 * typed into edit texts as days of the month; for other types they are picked from spinners whose
 * position is stored as the day. alterViews and initiate both set up the period spinner first and
 * then the day widgets, whose visibility follows the stored period type.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftrotations;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.adapters.StandardSpinnerAdapter;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.listeners.BaseSpinnerListener;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotations.PayPeriodType;

public class SetupShiftRotationPayFragment extends
		BaseFragment<BaseHandler, SetupShiftRotationsState> {

	/**
	 * The edit texts carry a day of the month and are shown only for monthly periods; the day
	 * spinners below carry a position in the day-name list and are shown otherwise.
	 */
	private EditText payDayET;
	private EditText cutOffDayET;
	private Spinner payPeriodTypeSpinner;
	private Spinner payDaySpinner;
	private Spinner cutOffDaySpinner;

	/**
	 * Builds its own empty state; createInstance uses the other constructor to share a state built
	 * around a given ShiftRotations.
	 */
	public SetupShiftRotationPayFragment() {
		super();
		state = new SetupShiftRotationsState();
	}

	public SetupShiftRotationPayFragment(SetupShiftRotationsState state) {
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_setup_shift_rotations_pay;
	}

	@Override
	protected void referenceViews(View viewRoot, Bundle savedInstanceState) {
		payPeriodTypeSpinner = (Spinner) viewRoot
				.findViewById(R.id.payPeriodTypeSpinner);
		payDaySpinner = (Spinner) viewRoot.findViewById(R.id.payDaySpinner);
		cutOffDaySpinner = (Spinner) viewRoot
				.findViewById(R.id.cutOffDaySpinner);
		payDayET = (EditText) viewRoot.findViewById(R.id.payDayET);
		cutOffDayET = (EditText) viewRoot.findViewById(R.id.cutOffDayET);
	}

	@Override
	protected void alterViews() {
		setupPayPeriodTypeSpinner();
		setupDaysSpinnersAndEditTexts();
	}

	private void setupPayPeriodTypeSpinner() {
		String payPeriodTypesTitlesArray[] = getResources().getStringArray(
				R.array.shift_payPeriodTypes);
		StringsAdapter adapter = new StringsAdapter(parentActivity,
				payPeriodTypesTitlesArray);

		payPeriodTypeSpinner.setAdapter(adapter);
		payPeriodTypeSpinner.setOnItemSelectedListener(new PayPeriodTypeSelectedListener());

		// The stored type is selected by its ordinal, and the listener maps a position back
		// through PayPeriodType.find, so the shift_payPeriodTypes titles have to be ordered by
		// type ordinal.
		PayPeriodType payPeriodType = state.stateObject.getPayPeriodType();
		payPeriodTypeSpinner.setSelection(payPeriodType.getTypeOrdinal());
	}

	/**
	 * Both widget pairs keep their values while hidden; only the pair matching the stored period
	 * type is shown.
	 */
	private void adjustPayAndCutOffElementsVisibility() {
		boolean isMonthlyPeriodType = state.stateObject.getPayPeriodType() == PayPeriodType.MONTHLY;
		if (isMonthlyPeriodType) {
			payDaySpinner.setVisibility(View.GONE);
			cutOffDaySpinner.setVisibility(View.GONE);
			payDayET.setVisibility(View.VISIBLE);
			cutOffDayET.setVisibility(View.VISIBLE);
		} else {
			payDaySpinner.setVisibility(View.VISIBLE);
			cutOffDaySpinner.setVisibility(View.VISIBLE);
			payDayET.setVisibility(View.GONE);
			cutOffDayET.setVisibility(View.GONE);
		}
	}

	private void setupDaysSpinnersAndEditTexts() {
		int payDay = state.stateObject.getPayDay();
		int cutOffDay = state.stateObject.getCutOffDay();

		// The texts are set before the watchers are attached, so this first fill is not validated
		// or written back to state.
		setPayEditTexts(payDay, cutOffDay);
		payDayET.addTextChangedListener(new PayDayTextWatcher());
		cutOffDayET.addTextChangedListener(new CutOffDayTextWatcher());

		// One adapter serves both spinners, so a stored day value is simply a position in the long
		// day-name list.
		StringsAdapter adapter = new StringsAdapter(parentActivity,
				DateUtils.getDefaultLongDayNames());

		payDaySpinner.setAdapter(adapter);
		cutOffDaySpinner.setAdapter(adapter);
		payDaySpinner.setOnItemSelectedListener(new PayDaySelectedListener());
		cutOffDaySpinner
				.setOnItemSelectedListener(new CutOffDaySelectedListener());

		selectDayInSpinner(payDaySpinner, payDay);
		selectDayInSpinner(cutOffDaySpinner, cutOffDay);
		
		// Runs last, after both the texts and the spinners hold the stored values.
		adjustPayAndCutOffElementsVisibility();
	}

	private void setPayEditTexts(int payDay, int cutOffDay) {
		payDayET.setText(Integer.toString(payDay));
		cutOffDayET.setText(Integer.toString(cutOffDay));
	}

	/**
	 * Uses the stored day directly as the spinner position, so a day of 3 selects the fourth
	 * entry, while a monthly day such as 15 selects position 0.
	 */
	private void selectDayInSpinner(Spinner spinner, int day) {
		// Days beyond the last weekday index fall back to the first entry
		int selectedPosition = (day > 6) ? 0 : day;
		spinner.setSelection(selectedPosition);
	}
	
	/**
	 * Repeats the setup that alterViews does, reloading every widget from state.stateObject.
	 */
	public void initiate(final ShiftRotations shiftRotations) {
		setupPayPeriodTypeSpinner();
		setupDaysSpinnersAndEditTexts();
	}
	
	/**
	 * Only the period type, pay day and cut-off day are copied onto the given object.
	 */
	public void saveValues(ShiftRotations shiftRotations) {
		shiftRotations.setPayPeriodType(state.stateObject.getPayPeriodType());
		shiftRotations.setPayDay(state.stateObject.getPayDay());
		shiftRotations.setCutOffDay(state.stateObject.getCutOffDay());
	}

	/**
	 * Wraps the rotation in a new state and sets the handler field directly instead of passing it
	 * through a constructor.
	 */
	public static SetupShiftRotationPayFragment createInstance(
			BaseHandler handler, ShiftRotations shiftRotations) {
		SetupShiftRotationsState state = new SetupShiftRotationsState(shiftRotations);
		SetupShiftRotationPayFragment frag = new SetupShiftRotationPayFragment(
				state);
		frag.handler = handler;
		
		return frag;
	}

	/**
	 * On a new period type it stores the type, hides the keyboard, swaps the visible widgets, then
	 * reloads the stored days into whichever pair is now shown.
	 */
	private class PayPeriodTypeSelectedListener extends BaseSpinnerListener {
		@Override
		protected void onItemReallySelected(AdapterView<?> parent, int position) {
			PayPeriodType selectedPayPeriodType = PayPeriodType.find(position);
			state.stateObject.setPayPeriodType(selectedPayPeriodType);

			hideSoftKeyboard();
			adjustPayAndCutOffElementsVisibility();

			int payDay = state.stateObject.getPayDay();
			int cutOffDay = state.stateObject.getCutOffDay();

			boolean isMonthlyPeriodType = selectedPayPeriodType == PayPeriodType.MONTHLY;
			if (isMonthlyPeriodType) {
				// Setting the texts fires the watchers, which validate the value: a stored spinner
				// day of 0 becomes the text "0", is out of range, and is reset to "1" and stored
				// as 1.
				setPayEditTexts(payDay, cutOffDay);
			} else {
				selectDayInSpinner(payDaySpinner, payDay);
				selectDayInSpinner(cutOffDaySpinner, cutOffDay);
			}
		}
	}

	/**
	 * Shows each string unchanged in both the closed spinner and its drop-down.
	 */
	private class StringsAdapter extends StandardSpinnerAdapter<String> {

		public StringsAdapter(Context context, String[] objects) {
			super(context, objects);
		}

		public StringsAdapter(Context context, List<String> objects) {
			super(context, objects);
		}

		@Override
		protected String getTextForDropDownView(int position, String item) {
			return item.toString();
		}

		@Override
		protected String getTextForView(int position, String item) {
			return item.toString();
		}

	}

	/**
	 * Stores the selected position itself as the pay day; the cut-off listener below does the same
	 * for the cut-off day.
	 */
	private class PayDaySelectedListener extends BaseSpinnerListener {
		@Override
		protected void onItemReallySelected(AdapterView<?> parent, int position) {
			state.stateObject.setPayDay(position);
		}
	}

	private class CutOffDaySelectedListener extends BaseSpinnerListener {
		@Override
		protected void onItemReallySelected(AdapterView<?> parent, int position) {
			state.stateObject.setCutOffDay(position);
		}
	}

	/**
	 * Parses the edited text as a day of the month, resets anything outside 1 to 30 to 1, and
	 * hands the result to setValue, which the subclasses point at their own field.
	 */
	private abstract class BaseDayTextWatcher implements TextWatcher {
		/**
		 * Set just before the watcher rewrites its own edit text, so the nested event that the
		 * rewrite causes is skipped once.
		 */
		private boolean ignoreNextTextChange = false;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (ignoreNextTextChange) {
				ignoreNextTextChange = false;
				return;
			}

			// Stays 1 when the text does not parse, so an empty field stores 1 while leaving the
			// empty text in place.
			int newValue = 1;

			try {
				newValue = Integer.parseInt(s.toString());
				// For example, 31 or 0 fails this check and is replaced by 1.
				boolean validDayOfMonth = (newValue >= 1 && newValue <= 30);
				if (!validDayOfMonth) {
					// Resetting the text fires this watcher again; skip that event
					ignoreNextTextChange = true;
					newValue = 1;
					setEditTextNewText(newValue + "");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			// Runs on every path that is not skipped, including a parse failure, so state always
			// receives a value.
			setValue(newValue);
		}

		/**
		 * Subclasses direct the reset text to their own edit text and the value to their own state
		 * field.
		 */
		protected abstract void setEditTextNewText(String newText);
		protected abstract void setValue(int newValue);
	}

	private class PayDayTextWatcher extends BaseDayTextWatcher {
		@Override
		protected void setValue(int newValue) {
			state.stateObject.setPayDay(newValue);
		}
		
		@Override
		protected void setEditTextNewText(String newText) {
			payDayET.setText(newText);
		}
	}

	private class CutOffDayTextWatcher extends BaseDayTextWatcher {
		@Override
		protected void setValue(int newValue) {
			state.stateObject.setCutOffDay(newValue);
		}
		
		@Override
		protected void setEditTextNewText(String newText) {
			cutOffDayET.setText(newText);
		}
	}
}
