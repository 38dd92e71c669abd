/*
 * Maps RemovedStandardShift objects to the RemovedStandardShift table, whose four columns are
 * named by the private Column enum, with convertTo and convertFrom doing the row conversion.
 * Selects filter on shift id and an inclusive date range held as milliseconds. The deletes and the
 * existence check filter on the date alone or the shift id alone.
 */
package dramedor.model.db;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.RemovedStandardShift;

public class TRemovedStandardShift extends Table<RemovedStandardShift>
{
	public TRemovedStandardShift()
	{
		super("RemovedStandardShift");
	}

	@Override
	protected String getColumnId()
	{
		return Column.RMSS_Id.toString();
	}

	@Override
	protected RemovedStandardShift convertTo(DbOutputValues dbOutputValues)
	{
		Date date = new Date(dbOutputValues.getLong(Column.RMSS_Date));

		return new RemovedStandardShift(
				dbOutputValues.getLong(Column.RMSS_Id),
				dbOutputValues.getLong(Column.RMSS_ShiftId),
				date,
				dbOutputValues.getLong(Column.RMSS_ShiftTypeId)
				);
	}

	@Override
	protected void convertFrom(RemovedStandardShift removedShift, DbInputValues values)
	{
		values.put(Column.RMSS_Id, removedShift.getId());
		values.put(Column.RMSS_ShiftId, removedShift.getShiftId());
		values.put(Column.RMSS_Date, removedShift.getDate().getTime());
		values.put(Column.RMSS_ShiftTypeId, removedShift.getShiftTypeId());
	}

	/**
	 * Keyed by date in milliseconds. If two rows share a date, the later one in the list replaces
	 * the earlier one in the map.
	 */
	public Map<Long, RemovedStandardShift> select(Long shiftId, Date fromDate, Date toDate)
	{
		Map<Long, RemovedStandardShift> map = new HashMap<Long, RemovedStandardShift>();
		
		List<RemovedStandardShift> list = selectOnly(getWhereClause(), getWhereArgs(shiftId, fromDate, toDate),
				Column.RMSS_Date);

		if (list != null)
		{
			for (RemovedStandardShift removedshift : list)
				map.put(removedshift.getDate().getTime(), removedshift);
		}
		return map;
	}

	public RemovedStandardShift selectFirst(Long shiftId, Date fromDate, Date toDate)
	{
		List<RemovedStandardShift> list = select(shiftId, fromDate, toDate, 1);
		// Null when the limited select finds nothing.
		return (list != null && list.size() > 0) ? list.get(0) : null;
	}

	public List<RemovedStandardShift> select(Long shiftId, Date fromDate, Date toDate, int limit)
	{
		return selectOnly(getWhereClause(), getWhereArgs(shiftId, fromDate, toDate), Column.RMSS_Date, limit);
	}

	public void delete(Date date)
	{
		// Matches on date only, so removed shifts of every shift id on that date are deleted.
		String strWhereClause =	" " + Column.RMSS_Date + " = ?";
		String[] whereArgs =
		{
			"" + date.getTime(),
		};
		delete(strWhereClause, whereArgs);
	}
	
	public boolean hasRemovedShifts(Long shiftId)
	{
		String strWhereClause =	" " + Column.RMSS_ShiftId + " = ? ";
		String[] whereArgs =
		{
			"" + shiftId,
		};
		return getRecordsCount(strWhereClause, whereArgs) > 0;
	}

	@SuppressWarnings("boxing")
	public void deleteByShiftId(long shiftId)
	{
		String strWhereClause =	" " + Column.RMSS_ShiftId + " = ? ";
		String[] whereArgs = new String[]
		{
			"" + shiftId,
		};
		delete(strWhereClause, whereArgs);
	}

	@SuppressWarnings("boxing")
	String[] getWhereArgs(Long shiftId, Date fromDate, Date toDate)
	{
		return new String[]
		{
			"" + shiftId,
			"" + fromDate.getTime(),
			"" + toDate.getTime(),
		};
	}

	String getWhereClause()
	{
		StringBuilder sql = new StringBuilder();
		sql.append("     ").append(Column.RMSS_ShiftId).append(" = ? ");
		sql.append(" AND ").append(Column.RMSS_Date).append(" >= ? ");
		sql.append(" AND ").append(Column.RMSS_Date).append(" <= ? ");
		return sql.toString();
	}

	/**
	 * Constant names become the SQL column names through toString.
	 */
	private enum Column
	{
		RMSS_Id,
		RMSS_ShiftId,
		RMSS_Date,
		RMSS_ShiftTypeId,
	}
}
