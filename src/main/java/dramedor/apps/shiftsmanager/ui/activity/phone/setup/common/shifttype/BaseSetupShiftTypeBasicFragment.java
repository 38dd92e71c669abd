/*
 * Binds a shift type's name, hourly pay rate and currency, plus a spinner of existing shift types,
 * to state.stateObject. referenceViews looks up the views, then alterViews fills both spinners and
 * finally calls setValuesIntoUI, which needs the currencies adapter to already exist. The text
 * watchers and spinner listeners write every user edit straight back into the shared state object,
 * so no separate save step is needed. When an existing shift type is picked, the choice is handed
 * to the subclass through onShiftTypeSelected.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.shifttype;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.adapters.currency.CurrenciesSpinnerAdapter;
import dramedor.apps.shiftsmanager.ui.adapters.shifttype.ShiftTypesSpinnerAdapter;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.listeners.BaseSpinnerListener;
import dramedor.model.business.currency.CurrencyHelper;
import dramedor.model.business.currency.CurrencyInfo;
import dramedor.model.business.formatters.exceptions.CannotParseDoubleException;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftType;

public abstract class BaseSetupShiftTypeBasicFragment<
    HANDLER extends BaseSetupShiftTypeBasicHandler<STATE_OBJECT>,
    STATE extends SetupShiftTypeState<STATE_OBJECT>,
    STATE_OBJECT extends ShiftType>
        extends BaseFragment<HANDLER, STATE> {
    private Spinner createdShiftTypesSpinner;
    private EditText nameET;
    private EditText hourlyRateET;
    private Spinner currenciesSpinner;
    private ShiftTypesSpinnerAdapter shiftTypesAdapter;
    private CurrenciesSpinnerAdapter currenciesAdapter;

    protected BaseSetupShiftTypeBasicFragment() {
        super();
    }

    protected BaseSetupShiftTypeBasicFragment(STATE state) {
        super(state);
    }

    @Override
    protected void referenceViews(View fragmentView, Bundle savedInstanceState) {
        createdShiftTypesSpinner = (Spinner) fragmentView.findViewById(R.id.createdShiftTypesSpinner);
        nameET = (EditText) fragmentView.findViewById(R.id.nameET);
        hourlyRateET = (EditText) fragmentView.findViewById(R.id.hourlyRateET);
        currenciesSpinner = (Spinner) fragmentView.findViewById(R.id.currenciesSpinner);
    }

    @Override
    protected void alterViews() {
        // Create Shift Spinner
        setupShiftTypesSpinner();
        // Currencies Spinner
        setupCurrenciesSpinner();
        // Name, pay rate and selections
        setValuesIntoUI();
    }

    /**
     * Set up the Shift Types spinner.
     */
    private void setupShiftTypesSpinner() {
        // Position 0 holds a null placeholder, so spinner position i maps to ShiftType.getList()
        // index i-1; for example, position 3 is list item 2.
        List<ShiftType> shiftTypes = new ArrayList<ShiftType>();
        shiftTypes.add(null);
        shiftTypes.addAll(ShiftType.getList());
        shiftTypesAdapter = new ShiftTypesSpinnerAdapter(parentActivity, shiftTypes);
        createdShiftTypesSpinner.setAdapter(shiftTypesAdapter);
        createdShiftTypesSpinner.setOnItemSelectedListener(new ShiftTypesItemSelectedListener());
    }

    /**
     * Set up the Currencies spinner.
     */
    private void setupCurrenciesSpinner() {
        // This adapter must be set before setValuesIntoUI runs, because that method looks up the
        // current currency's position in it.
        currenciesAdapter = new CurrenciesSpinnerAdapter(parentActivity, CurrencyHelper.getAllCurrencies());
        currenciesSpinner.setAdapter(currenciesAdapter);
        currenciesSpinner.setOnItemSelectedListener(new CurrencySelectedListener());
    }

    /**
     * Called only for positions above 0, so the subclass never receives the null placeholder.
     */
    protected abstract void onShiftTypeSelected(AdapterView<?> adapter, int position);

    /**
     * Only nameET is null-checked, so a layout without a name field is handled, while hourlyRateET
     * must be present.
     */
    protected void setValuesIntoUI() {
        ShiftType shiftType = state.stateObject;

        // Name
        if (nameET != null) {
            // The text is set before the watcher is attached, so filling in the stored name does
            // not write it back into the state.
            setValueInEditText(nameET, shiftType.getName());
            nameET.addTextChangedListener(new ShiftNameTextWatcher());
        }

        // Pay
        ShiftPay shiftPay = shiftType.getShiftPay();
        // Double.toString always uses '.', for example 12.5 becomes "12.5"; the watcher maps '.'
        // to the locale separator before parsing.
        String payRate = Double.toString(shiftPay.getPayRate());

        // Pay Rate
        hourlyRateET.setText(payRate);
        // The watcher is attached after setText for the same reason as the name: the initial value
        // must not be parsed back.
        hourlyRateET.addTextChangedListener(new HourlyRateTextWatcher());

        // Shift Type
        createdShiftTypesSpinner.setSelection(state.shiftTypesSpinnerLastPosition);

        // Currency
        CurrencyInfo currencyInfo = shiftPay.getCurrencyInfo();
        // Selects the spinner row that matches the currency already stored in the state object's
        // pay.
        int position = currenciesAdapter.getPositionOfItem(currencyInfo);
        currenciesSpinner.setSelection(position);
    }

    /**
     * Protected so that subclasses can change how a value is put into an edit text.
     */
    protected void setValueInEditText(EditText editText, String text) {
        editText.setText(text);
    }

    /**
     * This class is used when user selects one of the Shift Types, within the spinner.
     * It stores the selected position and notifies the subclass when an existing shift type is chosen.
     */
    private class ShiftTypesItemSelectedListener extends BaseSpinnerListener {
        @Override
        protected void onItemReallySelected(AdapterView<?> adapter, int position) {
            // Position 0 is stored too, so setValuesIntoUI can restore whatever row was last
            // chosen.
            state.shiftTypesSpinnerLastPosition = position;

            // 0 is add one
            if (position > 0) {
                onShiftTypeSelected(adapter, position);
            }
        }
    }

    private class CurrencySelectedListener extends BaseSpinnerListener {
        @Override
        protected void onItemReallySelected(AdapterView<?> adapter, int position) {
            // The currency spinner holds only CurrencyInfo items, which is what makes this cast
            // hold.
            CurrencyInfo currencyInfo = (CurrencyInfo) getItemAtPosition(adapter, position);
            state.stateObject.getShiftPay().setCurrencyInfo(currencyInfo);
        }
    }

    /**
     * Class used to track changes on "hourlyRateET".<br>
     *
     * It also reformats the Pay Rate if user uses a different text separator that those used by the locale changer.
     * Typical example is a phone set on a Latin American locale where the decimal separator is "," and not ".".
     */
    private class HourlyRateTextWatcher implements TextWatcher {
        /**
         * setText inside afterTextChanged fires this watcher again at once; the flag skips that
         * single nested event so the restored text is not parsed again.
         */
        boolean ignoreNextEvent = false;
        private char userDecimalSeparator;

        public HourlyRateTextWatcher() {
            super();
            // The separator comes from the default locale and is read once, when the watcher is
            // created.
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
            userDecimalSeparator = symbols.getDecimalSeparator();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ignoreNextEvent) {
                ignoreNextEvent = false;
            } else {
                ShiftPay shiftPay = state.stateObject.getShiftPay();
                String rawPayRate = s.toString();

                // An empty field or a lone "." stores a rate of 0.0 without parsing, so a
                // half-typed value such as "." is not rejected.
                if (rawPayRate.length() != 0 && !rawPayRate.equals(".")) {
                    try {
                        // With a ',' locale, "12.5" becomes "12,5" before parsing; with a '.'
                        // locale the text is left unchanged.
                        String expectedPayRate = rawPayRate.replace('.', userDecimalSeparator);
                        shiftPay.setPayRate(expectedPayRate);
                    } catch (CannotParseDoubleException e) {
                        // The flag must be set before setText, because setText triggers
                        // afterTextChanged again before it returns.
                        ignoreNextEvent = true;
                        // Restore the last valid pay rate.
                        hourlyRateET.setText(shiftPay.getSimpleFormattedPayRate());
                    }
                } else {
                    shiftPay.setPayRate(0.0);
                }
            }
        }
    }

    /**
     * Listener used to update the name of the shift type that we're changing, created or improving.
     */
    private class ShiftNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every keystroke overwrites the name in the state object, including an empty string
            // when the field is cleared.
            state.stateObject.setName(s.toString());
        }
    }
}
