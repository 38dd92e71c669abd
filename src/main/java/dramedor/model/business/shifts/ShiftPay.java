/*
 * Extends ShiftDuration with an hourly pay rate and a currency, adding lazily cached total pay and
 * formatted pay-rate strings. Its resetToDefaults override clears these caches along with the
 * inherited ones, so a time change, a new rate or a new currency all force recomputation. Total
 * pay is the duration in hours times the rate, and number formatting uses the currency's default
 * fraction digits. Equality adds the currency and the exact bits of the rate to the inherited time
 * comparison.
 */
package dramedor.model.business.shifts;

import dramedor.model.business.currency.CurrencyHelper;
import dramedor.model.business.currency.CurrencyInfo;
import dramedor.model.business.formatters.NumericFormatter;
import dramedor.model.business.formatters.exceptions.CannotParseDoubleException;

public class ShiftPay extends ShiftDuration {
	private static final long serialVersionUID = 1L;

	/**
	 * Pay rate per hour.
	 */
	private double payRate;
	private double totalPay;
	private CurrencyInfo currencyInfo;
	private String simpleFormattedPayRate;
	private String formattedPayRate;
	private String formattedPayRateWithCurrency;

	public ShiftPay() {
		// Rate 0 with a null currency name, which initCurrency turns into the default currency.
		this(ShiftTime.getDefaultStartTime(), ShiftTime.getDefaultFinishTime(), 0d, null);
	}

	public ShiftPay(ShiftTime startTime, ShiftTime finishTime, double payRate, String payRateCurrencyName) {
		super(startTime, finishTime);
		this.payRate = payRate;
		initCurrency(payRateCurrencyName);
	}

	/**
	 * The copy reuses the same CurrencyInfo reference instead of looking it up again; caches start
	 * empty because the super constructor reset them.
	 */
	public ShiftPay(ShiftPay shiftPay) {
		super(shiftPay);
		this.payRate = shiftPay.payRate;
		this.currencyInfo = shiftPay.currencyInfo;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((currencyInfo == null) ? 0 : currencyInfo.hashCode());
		// Hashes the rate's bit pattern, consistent with equals comparing doubleToLongBits, so 0.0
		// and -0.0 count as different rates.
		long temp = Double.doubleToLongBits(payRate);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		ShiftPay other = (ShiftPay) obj;
		if (currencyInfo == null) {
			if (other.currencyInfo != null) return false;
		} else if (!currencyInfo.equals(other.currencyInfo)) return false;
		if (Double.doubleToLongBits(payRate) != Double.doubleToLongBits(other.payRate)) return false;
		return true;
	}

	/**
	 * @param payRateCurrencyName
	 */
	private void initCurrency(String payRateCurrencyName) {
		// A null or empty name uses the default currency, and so does a name that
		// CurrencyHelper.get cannot resolve, caught by the null check below.
		if (payRateCurrencyName != null && payRateCurrencyName.length() != 0) {
			currencyInfo = CurrencyHelper.get(payRateCurrencyName);
		} else {
			currencyInfo = CurrencyInfo.getDefault();
		}
		if (currencyInfo == null) {
			currencyInfo = CurrencyInfo.getDefault();
		}
	}

	/**
	 * Override to reset pay cache.
	 */
	@Override
	protected void resetToDefaults() {
		super.resetToDefaults();
		// -1 marks totalPay as not computed, the value getTotalPay tests for.
		totalPay = -1d;
		simpleFormattedPayRate = null;
		formattedPayRate = null;
		formattedPayRateWithCurrency = null;
	}

	public int getDefaultFractionDigits() {
		int defaultFractionDigits = currencyInfo.getCurrency().getDefaultFractionDigits();
		// A negative digit count is clamped to 0 so formatting and parsing always receive a
		// non-negative count.
		if (defaultFractionDigits < 0) {
			defaultFractionDigits = 0;
		}
		return defaultFractionDigits;
	}

	public CurrencyInfo getCurrencyInfo() {
		return currencyInfo;
	}

	/**
	 * @return the payRate
	 */
	public double getPayRate() {
		return payRate;
	}

	public double getTotalPay() {
		if (totalPay == -1d) {
			double durationInHours = getDurationInHours();
			// For example, a duration of {8, 30} is 8.5 hours; at a rate of 12 that gives 102.0.
			totalPay = durationInHours * getPayRate();
		}
		return totalPay;
	}

	public String getSimpleFormattedPayRate() {
		if (simpleFormattedPayRate == null) {
			NumericFormatter formatter = NumericFormatter.getNumericFormatter();
			simpleFormattedPayRate = formatter.simpleFormatDouble(payRate, getDefaultFractionDigits());
		}
		return simpleFormattedPayRate;
	}

	public String getFormattedPayRate() {
		if (formattedPayRate == null) {
			NumericFormatter formatter = NumericFormatter.getNumericFormatter();
			formattedPayRate = formatter.formatDouble(payRate, getDefaultFractionDigits());
		}
		return formattedPayRate;
	}

	public String getFormattedPayRateWithCurrency() {
		if (formattedPayRateWithCurrency == null) {
			formattedPayRateWithCurrency = currencyInfo.formatDouble(payRate);
		}
		return formattedPayRateWithCurrency;
	}

	public void setCurrencyInfo(CurrencyInfo currencyInfo) {
		this.currencyInfo = currencyInfo;
		resetToDefaults();
	}

	public void setPayRate(double payRate) {
		this.payRate = payRate;
		resetToDefaults();
	}

	public void setPayRate(String formattedPayRate) throws CannotParseDoubleException {
		NumericFormatter formatter = NumericFormatter.getNumericFormatter();
		// Parses with the currency's fraction digits; a parse failure throws before the rate
		// changes, and success goes through setPayRate(double) so caches are reset.
		double payRate = formatter.parseToDouble(formattedPayRate, getDefaultFractionDigits()).doubleValue();

		setPayRate(payRate);
	}

	public String getFormattedTotalPayWithCurrency() {
		// Not cached itself, but reuses the cached total and formats it with the currency.
		return getCurrencyInfo().formatDouble(getTotalPay());
	}
}
