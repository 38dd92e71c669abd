/*
 * Wraps one shared NumberFormat for the default locale to turn doubles into text and back, using
 * up to three fraction digits unless a call asks for another limit. Methods that change grouping
 * or the digit limit set it, do their work, then restore the old value, so the shared instance
 * keeps its defaults between calls. Parsing falls back to Double.parseDouble when the locale
 * format fails.
 */
package dramedor.model.business.formatters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;

import dramedor.model.business.formatters.exceptions.CannotParseDoubleException;

/**
 * Numeric formatter helps to convert number to text representation, and parse text representation to number.<br>
 * Singleton class.
 */
public class NumericFormatter {

    /**
     * Shared mutable state, so any temporary change made by the methods below must be undone
     * before they return.
     */
    private NumberFormat numberFormat;
    private static NumericFormatter numericFormatter;

    private NumericFormatter() {
        this.numberFormat = NumberFormat.getNumberInstance();
        // For example, 1234.56789 formats as "1,234.568" in an English locale, with grouping on by
        // default and HALF_EVEN rounding.
        this.numberFormat.setMaximumFractionDigits(3);
        this.numberFormat.setParseIntegerOnly(false);
    }

    public String formatDouble(double value) {
        return this.numberFormat.format(value);
    }

    /**
     * Turns grouping off only for this call, so 1234.5 gives "1234.5" rather than "1,234.5".
     */
    public String simpleFormatDouble(double value, int maximumDigits) {
        boolean isGroupingUsed = this.numberFormat.isGroupingUsed();
        this.numberFormat.setGroupingUsed(false);
        String result = formatDouble(value, maximumDigits);
        this.numberFormat.setGroupingUsed(isGroupingUsed);
        return result;
    }

    public String formatDouble(double value, int maximumDigits) {
        int oldMaximumDigits = this.numberFormat.getMaximumFractionDigits();
        this.numberFormat.setMaximumFractionDigits(maximumDigits);
        String result = this.numberFormat.format(value);
        this.numberFormat.setMaximumFractionDigits(oldMaximumDigits);
        return result;
    }

    /**
     * NumberFormat.parse reads the longest valid prefix and ignores trailing text, so "12abc"
     * gives 12. Double.parseDouble is tried only when no number can be read at the start, and it
     * accepts forms such as "1e3".
     */
    public Double parseToDouble(String stringValue) throws CannotParseDoubleException {
        Double result;

        try {
            result = this.numberFormat.parse(stringValue).doubleValue();
        } catch (ParseException e) {
            try {
                result = Double.parseDouble(stringValue);
            } catch (NumberFormatException e1) {
                throw new CannotParseDoubleException();
            }
        }

        return result;
    }

    /**
     * The digit limit does not restrict parsing itself. Instead, the result is rounded afterwards
     * with HALF_EVEN to maximumDigits places, so 2.345 with 2 digits gives 2.34. NaN and infinity
     * are returned unchanged because BigDecimal.valueOf rejects them. The finally block restores
     * the limit even when parsing throws.
     */
    public Double parseToDouble(String stringValue, int maximumDigits) throws CannotParseDoubleException {
        int oldMaximumDigits = this.numberFormat.getMaximumFractionDigits();
        this.numberFormat.setMaximumFractionDigits(maximumDigits);

        try {
            Double result = parseToDouble(stringValue);
            if (result.isNaN() || result.isInfinite())
                return result;
            return BigDecimal.valueOf(result)
                    .setScale(this.numberFormat.getMaximumFractionDigits(), RoundingMode.HALF_EVEN).doubleValue();
        } finally {
            this.numberFormat.setMaximumFractionDigits(oldMaximumDigits);
        }
    }

    /**
     * Created on the first call and reused after that.
     */
    public static NumericFormatter getNumericFormatter() {
        if (numericFormatter == null)
            numericFormatter = new NumericFormatter();

        return numericFormatter;
    }
}
