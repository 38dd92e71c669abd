/*
 * Shared row mapping for shift type tables, where subclasses supply the column names. The read
 * helpers take the current row through DbOutputValues, turning stored integers into Color with
 * Colors.getColor and into ShiftTime with convertToShiftTime. convertFrom is the write side: it
 * fills DbInputValues with the same columns, except the name.
 */
package dramedor.model.db;

import dramedor.model.business.colors.Color;
import dramedor.model.business.colors.Colors;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;

abstract class TBaseShiftType<T extends ShiftType> extends Table<T>
{
	protected TBaseShiftType(String tableName)
	{
		super(tableName);
	}

	protected abstract String getColumnName();
	protected abstract String getColumnBackgroundColor();
	protected abstract String getColumnTextColor();
	protected abstract String getColumnStartTime();
	protected abstract String getColumnFinishTime();
	protected abstract String getColumnPayRate();
	protected abstract String getColumnCurrencyCode();

	protected Long getId(DbOutputValues dbOutputValues)
	{
		return dbOutputValues.getLong(getColumnId());
	}

	protected String getName(DbOutputValues dbOutputValues)
	{
		return dbOutputValues.getString(getColumnName());
	}

	protected Color getBackgroundColor(DbOutputValues dbOutputValues)
	{
		int value = dbOutputValues.getInt(getColumnBackgroundColor());
		return Colors.getColor(value);
	}

	protected Color getTextColor(DbOutputValues dbOutputValues)
	{
		int value = dbOutputValues.getInt(getColumnTextColor());
		return Colors.getColor(value);
	}

	protected ShiftTime getStartTime(DbOutputValues dbOutputValues)
	{
		int value = dbOutputValues.getInt(getColumnStartTime());
		return ShiftTime.convertToShiftTime(value);
	}

	protected ShiftTime getFinishTime(DbOutputValues dbOutputValues)
	{
		int value = dbOutputValues.getInt(getColumnFinishTime());
		return ShiftTime.convertToShiftTime(value);
	}

	protected String getCurrencyCode(DbOutputValues dbOutputValues)
	{
		return dbOutputValues.getString(getColumnCurrencyCode());
	}

	protected double getPayRate(DbOutputValues dbOutputValues)
	{
		return dbOutputValues.getDouble(getColumnPayRate());
	}
	
	@Override
	protected void convertFrom(T shiftType, DbInputValues inputValues)
	{
		// The name column is not written here; TExtraShiftType adds it in its own convertFrom.
		inputValues.put(getColumnId(), shiftType.getId());
		inputValues.put(getColumnBackgroundColor(), shiftType.getBackgroundColor());
		inputValues.put(getColumnTextColor(), shiftType.getTextColor());

		// Start time, finish time and pay rate come from the ShiftPay object. The times are packed
		// to integers with convertFromShiftTime, while reading uses convertToShiftTime.
		ShiftPay shiftPay = shiftType.getShiftPay();		

		int value = ShiftTime.convertFromShiftTime(shiftPay.getStartTime());
		inputValues.put(getColumnStartTime(), value);
		value = ShiftTime.convertFromShiftTime(shiftPay.getFinishTime());
		inputValues.put(getColumnFinishTime(), value);

		inputValues.put(getColumnPayRate(), shiftPay.getPayRate());

		inputValues.put(getColumnCurrencyCode(), shiftType.getCurrencyKey());
	}	

	/**
	 * Builds the bound strings for the shift id and date range placeholders, with dates as
	 * milliseconds. For example, shift 5 from 1000 to 2000 gives "5", "1000", "2000".
	 */
	String[] getWhereArgs(Long shiftId, Date fromDate, Date toDate)
	{
		return new String[]
		{
			"" + shiftId,
			"" + fromDate.getTime(),
			"" + toDate.getTime(),
		};
	}
}
