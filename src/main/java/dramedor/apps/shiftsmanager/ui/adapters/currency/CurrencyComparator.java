/*
 * Orders currencies by currency code, breaking ties by their locales' display country and then
 * display language, so every entry sharing a code sits together.
 */
package dramedor.apps.shiftsmanager.ui.adapters.currency;

import java.util.Comparator;
import java.util.Locale;

import dramedor.model.business.currency.CurrencyInfo;

class CurrencyComparator implements Comparator<CurrencyInfo>
{
	@Override
	public int compare(CurrencyInfo left, CurrencyInfo right)
	{
		// All three steps use String.compareTo, which compares by character code and is
		// case-sensitive, not by locale collation.
		int res = left.getCurrencyCode().compareTo(right.getCurrencyCode());

		if (res == 0)
		{
			Locale leftLocale = left.getLocale();
			Locale rightLocale = right.getLocale();

			// Two entries both coded "EUR" fall through to here, and the one whose country name
			// sorts first comes first.
			res = leftLocale.getDisplayCountry().compareTo(rightLocale.getDisplayCountry());

			if (res == 0)
				res = leftLocale.getDisplayLanguage().compareTo(rightLocale.getDisplayLanguage());
		}

		return res;
	}
}
