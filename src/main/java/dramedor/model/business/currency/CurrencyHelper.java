/*
 * Lazily builds, on first use, one shared sorted map from every locale that DecimalFormat offers
 * to a CurrencyInfo for that locale's currency. All lookups read that same map. The default
 * currency code does not come from the map: it is built fresh from the default locale.
 */
package dramedor.model.business.currency;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CurrencyHelper {

    /**
     * Stays null until the first lookup fills it. TreeMap keeps the list from getAllCurrencies in
     * key order.
     */
    private static Map<String, CurrencyInfo> mappedCurrencies;

    private static Map<String, CurrencyInfo> getMappedCurrencies() {
        if(mappedCurrencies == null) {
            mapAllCurrencies();
        }
        return mappedCurrencies;
    }

    private static void mapAllCurrencies() {
        mappedCurrencies = new TreeMap<>();
        for (Locale locale : DecimalFormat.getAvailableLocales()) {
            try {
                // Currency.getInstance throws for locales without a supported country, such as
                // language-only ones, so those locales are left out.
                Currency currency = Currency.getInstance(locale);
                CurrencyInfo currencyInfo = new CurrencyInfo(locale, currency);
                mappedCurrencies.put(currencyInfo.getKey(), currencyInfo);
            } catch (Exception ex) {
                //Skip
            }
        }
    }

    public static List<CurrencyInfo> getAllCurrencies(){
        // Returns a new list, so a caller changing it leaves the map alone.
        return new ArrayList<>(getMappedCurrencies().values());
    }

    public static CurrencyInfo get(String key){
        // Returns null when no locale produced this key.
        return getMappedCurrencies().get(key);
    }

    public static String getDefaultCurrencyCode(){
        return CurrencyInfo.getDefault().getKey();
    }
}
