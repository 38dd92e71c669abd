/*
 * Shows currencies in a spinner, with the short name in the collapsed view and, in the drop-down,
 * a custom row of three text fields filled from the currency and its locale. The incoming list is
 * copied and sorted with CurrencyComparator before it reaches the superclass, so spinner positions
 * follow the sorted order, not the caller's.
 */
package dramedor.apps.shiftsmanager.ui.adapters.currency;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.adapters.StandardSpinnerAdapter;
import dramedor.model.business.currency.CurrencyInfo;

public class CurrenciesSpinnerAdapter extends StandardSpinnerAdapter<CurrencyInfo>
{
	public CurrenciesSpinnerAdapter(Context parContext,List<CurrencyInfo> parCurrencies)
	{
		// sortCurrenciesList is static because it has to run before the superclass constructor,
		// when no instance state exists yet.
		super(parContext, sortCurrenciesList(parCurrencies));
	}

	/**
	 * The overridden modifyDropDownView below sets its fields directly and never calls this
	 * method, so this text is not what the drop-down rows of this adapter show.
	 */
	@Override
	protected String getTextForDropDownView(int pos,CurrencyInfo item)
	{
		return item.getLongName();
	}

	@Override
	protected int getDropDownLayoutXml(CurrencyInfo item, int position)
	{
		return R.layout.currency_spinner_dropdown_view;
	}

	@Override
	protected void modifyDropDownView(View parDropDownView, int position, CurrencyInfo item)
	{
		// These lookups assume currency_spinner_dropdown_view contains all three ids; a missing id
		// yields null and the matching setText call throws.
		TextView shortName = (TextView)parDropDownView.findViewById(R.id.shortNameTV);
		TextView countryName = (TextView)parDropDownView.findViewById(R.id.countryNameTV);
		TextView languageName = (TextView)parDropDownView.findViewById(R.id.languageNameTV);

		shortName.setText(item.getLongName());
		// Country and language names come from Locale display methods, so they are shown in the
		// device's default language.
		countryName.setText(item.getLocale().getDisplayCountry());
		languageName.setText(item.getLocale().getDisplayLanguage());
	}

	@Override
	protected String getTextForView(int pos,CurrencyInfo item)
	{
		return item.getShortName();
	}

	private static List<CurrencyInfo> sortCurrenciesList(List<CurrencyInfo> parCurrencies)
	{
		// Sorting a copy leaves the caller's list in its original order.
		ArrayList<CurrencyInfo> list = new ArrayList<>(parCurrencies);
		Collections.sort(list,new CurrencyComparator());
		return list;
	}
}
