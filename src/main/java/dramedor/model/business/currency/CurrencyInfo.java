/*
 * Pairs a locale with its currency and computes three strings once: a key from the code and the
 * locale, a short name that is the bare code, and a long name that adds the symbol when it differs
 * from the code. Equality and hashing use the key alone, so instances built for the same code and
 * locale are equal. Instances come from this package, such as CurrencyHelper's map, or from
 * getDefault. Amounts are formatted with the locale's own currency pattern.
 */
package dramedor.model.business.currency;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import dramedor.model.helpers.SH;

public class CurrencyInfo implements Serializable {

    private static final long serialVersionUID = 1;

    private final Locale locale;
    private final Currency currency;

    /**
     * Currency code and locale enclosed in parenthesis
     */
    private final String key;

    /**
     * Format: Currency
     * Example: USD
     */
    private final String shortName;

    /**
     * Currency code, plus the symbol enclosed in parenthesis when it differs from the code
     */
    private final String longName;

    /**
     * Package-private, so other packages cannot build instances with arbitrary locale and currency
     * pairs.
     */
    CurrencyInfo(Locale locale, Currency currency){
        this.locale = locale;
        this.currency = currency;
        this.key = SH.encloseInParenthesis(currency.getCurrencyCode(), locale.toString());
        this.shortName = currency.getCurrencyCode();
        // getSymbol depends on the default display locale. For example, where USD shows as "$",
        // the long name joins USD and $; where the symbol is just "USD", the long name is plain
        // USD.
        if(currency.getSymbol().equals(currency.getCurrencyCode())){
            this.longName = shortName;
        }
        else{
            this.longName = SH.encloseInParenthesis(currency.getCurrencyCode(), currency.getSymbol());
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the key is hashed, matching equals, so equal instances land in the same hash
        // bucket.
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        // An exact class match is required, so a subclass instance is never equal to a plain
        // CurrencyInfo.
        if (getClass() != obj.getClass()){
            return false;
        }
        CurrencyInfo other = (CurrencyInfo) obj;
        if (key == null) {
            return other.key == null;
        }
        else return key.equals(other.key);
    }

    @Override
    public String toString() {
        // Returns the long name, so a list or spinner showing these objects shows code and symbol.
        return longName;
    }

    public Locale getLocale() {
        return locale;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        return currency.getCurrencyCode();
    }

    public String getKey() {
        return key;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }

    public String formatDouble(double value) {
        // A new formatter is made on each call, and the locale, not the currency field, picks the
        // pattern.
        NumberFormat currencyFormat = DecimalFormat.getCurrencyInstance(locale);
        return currencyFormat.format(value);
    }

    public static CurrencyInfo getDefault() {
        Locale locale = Locale.getDefault();
        // Throws IllegalArgumentException when the default locale has no supported country; this
        // call does not catch it.
        Currency currency = Currency.getInstance(locale);
        return new CurrencyInfo(locale, currency);
    }
}
