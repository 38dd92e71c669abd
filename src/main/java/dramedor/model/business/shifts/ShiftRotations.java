/*
 * Models one shift rotation period: a description, a validity window, a next-shift reminder flag,
 * and pay-period settings. It owns a ShiftRotationsPatternManager that holds its blocks of days at
 * work and days off. Pay and cut-off days go through one shared check, which limits them to 1..28
 * only when the period type is MONTHLY. Persistence goes through a single static TShiftRotation
 * table. On save the rotation row is written first, and its id is then passed to the pattern
 * manager so the blocks are stored under it.
 */
package dramedor.model.business.shifts;

import java.io.Serializable;
import java.util.ArrayList;

import dramedor.model.business.date.Date;
import dramedor.model.db.TShiftRotation;

public class ShiftRotations extends BaseShiftRotations implements Serializable
{
	private static final int MONTHLY_MIN_VALUE = 1;
	private static final int MONTHLY_MAX_VALUE = 28;
	private static final int WEEKLY_MAX_VALUE = 6;
	private static final int WEEKLY_MIN_VALUE = 0;
	private static final long serialVersionUID = 1L;
	private static final TShiftRotation table = new TShiftRotation();
	private String description;
	private Date validFrom;
	private Date validTill;
	private boolean isNextShiftReminderActive;
	private PayPeriodType payPeriodType;
	private int payDay;
	private int cutOffDay;
	private ShiftRotationsPatternManager shiftRotationsPatternManager;

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		if (description == null || description.length() == 0)
		{
			// An empty or null description falls back to the pattern text, such as "5, 2, 3, 4",
			// so this needs a pattern manager to be set already.
			this.description = shiftRotationsPatternManager.getDaysAsString();
		}
		else
		{
			this.description = description;
		}
	}

	public Date getValidFrom()
	{
		return validFrom;
	}

	public void setValidFrom(final Date validFrom)
	{
		this.validFrom = validFrom;
	}

	public Date getValidTill()
	{
		return validTill;
	}

	Date getInternalValidTill()
	{
		// A null end date means open-ended, and Date.MAX_DATE lets range comparisons treat it as
		// unbounded without null checks.
		return validTill == null ? Date.MAX_DATE : validTill;
	}

	public void setValidTill(final Date validTill)
	{
		this.validTill = validTill;
	}

	public boolean isNextShiftReminderActive()
	{
		return isNextShiftReminderActive;
	}

	public void setIsNextShiftReminderActive(final boolean isNextShiftReminderActive)
	{
		this.isNextShiftReminderActive = isNextShiftReminderActive;
	}

	public PayPeriodType getPayPeriodType()
	{
		return payPeriodType;
	}

	public void setPayPeriodType(final PayPeriodType payPeriodType)
	{
		this.payPeriodType = payPeriodType;
		// Re-running both setters re-checks the stored days against the new type, so switching to
		// MONTHLY with a pay day of 30 resets it to 1.
		setPayDay(getPayDay());
		setCutOffDay(getCutOffDay());
	}

	public int getPayDay()
	{
		return payDay;
	}

	public void setPayDay(int payDay)
	{
		payDay = checkValue(payDay);
		this.payDay = payDay;
	}

	private int checkValue(final int value)
	{
		int result;
		// Only MONTHLY is range-checked, and an out-of-range value becomes 1 rather than the
		// nearest bound, for example 0 -> 1 and 29 -> 1; other types keep the value unchanged.
		if (payPeriodType == PayPeriodType.MONTHLY &&
			(value < MONTHLY_MIN_VALUE || value > MONTHLY_MAX_VALUE))
		{
			result = MONTHLY_MIN_VALUE;
		}
		else
		{
			result = value;
		}
		return result;
	}

	public int getCutOffDay()
	{
		return cutOffDay;
	}

	public void setCutOffDay(int cutOffDay)
	{
		cutOffDay = checkValue(cutOffDay);
		this.cutOffDay = cutOffDay;
	}

	public ShiftRotationsPatternManager getShiftRotationsPatternManager()
	{
		return shiftRotationsPatternManager;
	}

	public void setShiftRotationsPatternManager(final ShiftRotationsPatternManager shiftRotationsPatternManager)
	{
		this.shiftRotationsPatternManager = shiftRotationsPatternManager;
	}

	public ShiftRotations(final Long shiftId)
	{
		// The defaults are: no id, an empty description, valid from now, no end date (0), monthly
		// pay on day 15, and cut-off on day 1.
		this(null,
			 shiftId,
			 "",
			 new Date().getTime(),
			 0l,
			 false,
			 PayPeriodType.MONTHLY,
			 15,
			 1,
			 INVALID_SEQ_NO);
	}

	public ShiftRotations(final Long id,
						  final Long shiftId,
						  final String description,
						  final Long validFrom,
						  final Long validTill,
						  final boolean isNextShiftReminderActive,
						  final PayPeriodType payPeriodType,
						  final int payDay,
						  final int cutOffDay,
						  final int seqNo)
	{
		super(id, shiftId, seqNo);

		this.description = description;
		this.validFrom = new Date(validFrom);

		// A validTill of 0 marks "no end date", so the field stays null and getInternalValidTill
		// supplies MAX_DATE.
		if (validTill != 0)
		{
			this.validTill = new Date(validTill);
		}

		this.isNextShiftReminderActive = isNextShiftReminderActive;
		this.payPeriodType = payPeriodType;
		this.payDay = payDay;
		this.cutOffDay = cutOffDay;
		// The pattern manager gets this rotation's id, which is null for a new rotation until save
		// hands it the stored id.
		this.shiftRotationsPatternManager = new ShiftRotationsPatternManager(shiftId, id);
	}

	public enum SavingError
	{
		OK,
		VALID_TILL_BEFORE_VALID_FROM,
		PATTERN_IS_EMPTY,
		SHIFT_TYPE_NAME_IS_EMPTY,
		PATTERN_HAS_CHANGED
	}

	public enum PayPeriodType
	{
		/**
		 * Each constant carries an explicit number, which find maps back to its constant, so
		 * stored values do not depend on declaration order.
		 */
		WEEKLY(0), TWO_WEEKS(1), MONTHLY(2);

		private int typeOrdinal;

		PayPeriodType(final int position)
		{
			this.typeOrdinal = position;
		}

		public int getTypeOrdinal()
		{
			return typeOrdinal;
		}

		/**
		 * Returns null when no constant has the given number.
		 */
		public static PayPeriodType find(final int ordinal)
		{
			PayPeriodType returnValue = null;

			final PayPeriodType[] periods = PayPeriodType.values();
			for (final PayPeriodType period : periods)
			{
				if (period.typeOrdinal == ordinal)
				{
					returnValue = period;
					break;
				}
			}

			return returnValue;
		}
	}

	public SavingError checkSavingErrors()
	{
		// Pattern errors take priority, and the date order is checked only when the pattern is OK;
		// equal from and till dates pass because only compareTo > 0 fails.
		SavingError returnValue = shiftRotationsPatternManager.checkSavingErrors();

		if (returnValue == SavingError.OK)
		{
			if (validTill != null && validFrom.compareTo(validTill) > 0)
			{
				returnValue = SavingError.VALID_TILL_BEFORE_VALID_FROM;
			}
		}

		return returnValue;
	}

	void save(final Long shiftId)
	{
		// The id is cleared before saving, so every save goes through table.save as a fresh row,
		// and the id read after it is the one the patterns are saved under.
		setId(null);
		setShiftId(shiftId);
		table.save(this);
		shiftRotationsPatternManager.save(getId(), getShiftId());
	}

	public void delete()
	{
		table.delete(this);
	}

	public static ShiftRotations get(final Long shiftRotationsId)
	{
		return table.select(shiftRotationsId);
	}

	public static ArrayList<ShiftRotations> getList(final Long shiftId)
	{
		return table.selectAll(shiftId);
	}
}
