/*
 * Maps ExtraShiftType objects to the ExtraShiftType table, with the private Column enum supplying
 * column names and convertTo and convertFrom doing the row conversion. The public methods filter
 * on shift id, an inclusive date range and type. The range select groups rows into
 * ExtraShiftTypesCollection objects keyed by date in milliseconds, while the limited selects wrap
 * each row in its own collection. The changed-standard-shift checks filter on the
 * CHANGED_STANDARD_SHIFT type value and ignore dates.
 */
package dramedor.model.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dramedor.model.business.colors.Color;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypeEnum;
import dramedor.model.business.shifts.ExtraShiftTypesCollection;
import dramedor.model.business.shifts.ShiftTime;

public class TExtraShiftType extends TBaseExtraShiftType<ExtraShiftType>
{
	public TExtraShiftType()
	{
		super("ExtraShiftType");
	}

	@Override
	protected String getColumnId()
	{		
		return Column.EXST_Id.toString();
	}

	@Override
	protected String getColumnShiftId()
	{		
		return Column.EXST_ShiftId.toString();
	}

	@Override
	protected String getColumnDate()
	{
		return Column.EXST_Date.toString();
	}

	@Override
	protected String getColumnNote()
	{
		return Column.EXST_Note.toString();
	}

	@Override
	protected String getColumnName()
	{
		return Column.EXST_Name.toString();
	}

	@Override
	protected String getColumnBackgroundColor()
	{
		return Column.EXST_BackgroundColor.toString();
	}

	@Override
	protected String getColumnTextColor()
	{
		return Column.EXST_TextColor.toString();
	}

	@Override
	protected String getColumnStartTime()
	{
		return Column.EXST_StartTime.toString();
	}

	@Override
	protected String getColumnFinishTime()
	{
		return Column.EXST_FinishTime.toString();
	}

	@Override
	protected String getColumnPayRate()
	{
		return Column.EXST_PayRate.toString();
	}

	@Override
	protected String getColumnCurrencyCode()
	{
		return Column.EXST_CurrencyCode.toString();
	}

	@Override
	protected void convertFrom(ExtraShiftType extraShiftType, DbInputValues inputValues)
	{
		// The base classes write id, colors, times, pay rate, currency, shift id, date and note.
		// Name and type are added here, with the type stored as its integer type value.
		super.convertFrom(extraShiftType, inputValues);
		inputValues.put(getColumnName(), extraShiftType.getName());
		int value = extraShiftType.getType().getTypeValue();
		inputValues.put(Column.EXST_Type, value);
	}
	
	@Override
	protected ExtraShiftType convertTo(DbOutputValues dbOutputValues)
	{
		Long id = getId(dbOutputValues);
		Long shiftId = getShiftId(dbOutputValues);
		String name = getName(dbOutputValues);
		Color backgroundColor = getBackgroundColor(dbOutputValues);
		Color textColor = getTextColor(dbOutputValues);
		ShiftTime startTime = getStartTime(dbOutputValues);
		ShiftTime finishTime = getFinishTime(dbOutputValues);
		double payRate = getPayRate(dbOutputValues);
		String currencyCode = getCurrencyCode(dbOutputValues);
		Date date = getDate(dbOutputValues);
		String note = getNote(dbOutputValues);
		// The stored integer is mapped back to the enum through ExtraShiftTypeEnum.get.
		Integer value = dbOutputValues.getInt(Column.EXST_Type);
		ExtraShiftTypeEnum type = ExtraShiftTypeEnum.get(value);
		
		return new ExtraShiftType(id, shiftId, date, type, name, backgroundColor,
				textColor, startTime, finishTime, payRate, currencyCode, note);
	}
	
	/**
	 * Rows with the same date in milliseconds go into one collection through setExtraShiftType.
	 * For example, two rows dated 1000 and one dated 2000 give a map with two entries.
	 */
	public Map<Long, ExtraShiftTypesCollection> select(Long shiftId, Date fromDate, Date toDate)
	{
		ArrayList<ExtraShiftType> list = selectOnly(getWhereClause(),
				getWhereArgs(shiftId, fromDate, toDate), Column.EXST_Date);
		
		Map<Long, ExtraShiftTypesCollection> collection = new HashMap<Long, ExtraShiftTypesCollection>();

		if (list != null)
		{			
			for (ExtraShiftType tempSource : list)
			{
				// group extra shift types by their date
				long extraShiftTypeDate = tempSource.getDate().getTime();
				ExtraShiftTypesCollection shiftsCollectionItem = collection.get(extraShiftTypeDate);
				
				if (shiftsCollectionItem == null)
				{
					shiftsCollectionItem = new ExtraShiftTypesCollection();
					collection.put(extraShiftTypeDate, shiftsCollectionItem);
				}
				
				shiftsCollectionItem.setExtraShiftType(tempSource);
			}
		}
		return collection;
	}
	
	/**
	 * Returns the first matching row wrapped in a collection, or null when nothing matches.
	 */
	public ExtraShiftTypesCollection selectFirst(Long shiftId, Date fromDate, Date toDate)
	{
		List<ExtraShiftTypesCollection> list = select(shiftId, fromDate, toDate, 1);
		return list.size() > 0 ? list.get(0) : null;
	}

	public ExtraShiftTypesCollection getFirstChangedShift(Long shiftId,
			Date fromDate, Date toDate)
	{
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(getWhereClause()).append(" AND ").append(Column.EXST_Type).append(" = ?");
		
		String[] whereArgs = getWhereArgs(shiftId, fromDate, toDate);		
		// Arrays.copyOf grows the three arguments to four, with the new slot starting as null.
		// Index 3 then takes the type value for the added fourth placeholder.
		whereArgs = Arrays.copyOf(whereArgs, 4);
		whereArgs[3] = "" + ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT.getTypeValue();
		List<ExtraShiftTypesCollection> list = select(whereClause.toString(), whereArgs, 1);
		return list.size() > 0 ? list.get(0) : null;
	}

	public List<ExtraShiftTypesCollection> select(Long shiftId, Date fromDate, Date toDate, int limit)
	{
		return select(getWhereClause(), getWhereArgs(shiftId, fromDate, toDate), limit);
	}

	/**
	 * No grouping happens here: each row gets its own collection, so rows on the same date stay
	 * separate entries.
	 */
	private List<ExtraShiftTypesCollection> select(String whereClause, String[] whereArgs, int limit)
	{
		List<ExtraShiftTypesCollection> list = new ArrayList<ExtraShiftTypesCollection>();
		List<ExtraShiftType> tempList = selectOnly(whereClause, whereArgs, Column.EXST_Date, limit);
		if (tempList != null)
		{
			for (ExtraShiftType tempSource : tempList)
			{
				ExtraShiftTypesCollection shiftsCollectionItem = new ExtraShiftTypesCollection();
				shiftsCollectionItem.setExtraShiftType(tempSource);
				list.add(shiftsCollectionItem);
			}
		}
		return list;
	}

	/**
	 * True when this shift has at least one row of the changed type, on any date.
	 */
	public boolean hasChangedStandardShifts(Long shiftId)
	{
		String whereClause = "     " + Column.EXST_ShiftId + " = ? "
				+ " AND " + Column.EXST_Type + " = ?";
		String[] whereArgs = new String[]
		{
			"" + shiftId,
			"" + ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT.getTypeValue(),
		};
		return getRecordsCount(whereClause, whereArgs) > 0;
	}

	/**
	 * Deletes every row of this shift with the changed type, whatever its date.
	 */
	public void deleteChangedStandardShifts(Long shiftId)
	{
		String whereClause = "     " + Column.EXST_ShiftId + " = ? "
				+ " AND " + Column.EXST_Type + " = ?";
		String[] whereArgs = new String[]
		{
			"" + shiftId,
			"" + ExtraShiftTypeEnum.CHANGED_STANDARD_SHIFT.getTypeValue(),
		};
		delete(whereClause, whereArgs);
	}

	/**
	 * Constant names are used verbatim as SQL column names through toString, so renaming one
	 * changes the column name in every query and it must still match the table.
	 */
	private enum Column
	{
		EXST_Id,
		EXST_ShiftId,
		EXST_Date,
		EXST_Type,
		EXST_Name,
		EXST_BackgroundColor,
		EXST_TextColor,
		EXST_StartTime,
		EXST_FinishTime,
		EXST_PayRate,
		EXST_CurrencyCode,
		EXST_Note,
	}
}
