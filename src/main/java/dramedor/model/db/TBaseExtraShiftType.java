/*
 * Extends the shift type row mapping with shift id, date and note columns. The date is read from a
 * stored long of milliseconds and written back with getTime, after the base class has written its
 * columns.
 */
package dramedor.model.db;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.BaseExtraShiftType;

abstract class TBaseExtraShiftType<T extends BaseExtraShiftType>
	extends TBaseShiftType<T>
{	
	protected TBaseExtraShiftType(String tableName)
	{
		super(tableName);
	}

	protected abstract String getColumnShiftId();
	protected abstract String getColumnDate();
	protected abstract String getColumnNote();

	protected Long getShiftId(DbOutputValues dbOutputValues)
	{
		return dbOutputValues.getLong(getColumnShiftId());
	}

	protected Date getDate(DbOutputValues dbOutputValues)
	{
		Long time = dbOutputValues.getLong(getColumnDate());
		return new Date(time.longValue());
	}

	protected String getNote(DbOutputValues dbOutputValues)
	{
		return dbOutputValues.getString(getColumnNote());
	}

	@Override
	protected void convertFrom(T shiftType, DbInputValues inputValues)
	{
		super.convertFrom(shiftType, inputValues);
		inputValues.put(getColumnShiftId(), shiftType.getShiftId());
		Date date = shiftType.getDate();
		inputValues.put(getColumnDate(), date.getTime());
		inputValues.put(getColumnNote(), shiftType.getNote());
	}	
	
	/**
	 * Three placeholders, in the order getWhereArgs fills them: shift id, then a date range
	 * inclusive at both ends, compared as milliseconds.
	 */
	String getWhereClause()
	{
		StringBuilder sql = new StringBuilder();
		sql.append("     ").append(getColumnShiftId()).append(" = ? ");
		sql.append(" AND ").append(getColumnDate()).append(" >= ? ");
		sql.append(" AND ").append(getColumnDate()).append(" <= ? ");
		return sql.toString();
	}
}
