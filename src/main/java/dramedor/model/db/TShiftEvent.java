/*
 * Maps shift events to the ShiftEvent table and reads them back joined with their ShiftEventInfo
 * row. Most columns are named through the getColumn* overrides and handed to the
 * TBaseExtraShiftType base, whose getters and convertFrom do the common reading and writing; this
 * class adds the link to the event info. select runs a join query over a shift and date range and
 * groups the events by day, in a map keyed by each date's millisecond value.
 */
package dramedor.model.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dramedor.model.business.colors.Color;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftEventType;
import dramedor.model.business.shifts.ShiftTime;

/**
 * Table of shift events; each row references a ShiftEventInfo entry.
 */
public class TShiftEvent extends TBaseExtraShiftType<ShiftEvent> {

    public TShiftEvent() {
        super("ShiftEvent");   //$NON-NLS-1$
    }

    /**
     * Constant names are the column names used both by the base-class mapping and in the join SQL
     * below.
     */
    private enum Column {
        SE_Id,
        SE_ShiftId,
        SE_Date,

        SE_ShiftEventInfoId,
        SE_Type,

        SE_Name,
        SE_BackgroundColor,
        SE_TextColor,

        SE_StartTime,
        SE_FinishTime,

        SE_PayRate,
        SE_CurrencyCode,

        SE_Note
    }

    @Override
    protected String getColumnId() {
        return Column.SE_Id.toString();
    }

    @Override
    protected String getColumnShiftId() {
        return Column.SE_ShiftId.toString();
    }

    @Override
    protected String getColumnDate() {
        return Column.SE_Date.toString();
    }

    @Override
    protected String getColumnNote() {
        return Column.SE_Note.toString();
    }

    @Override
    protected String getColumnName() {
        return Column.SE_Name.toString();
    }

    @Override
    protected String getColumnBackgroundColor() {
        return Column.SE_BackgroundColor.toString();
    }

    @Override
    protected String getColumnTextColor() {
        return Column.SE_TextColor.toString();
    }

    @Override
    protected String getColumnStartTime() {
        return Column.SE_StartTime.toString();
    }

    @Override
    protected String getColumnFinishTime() {
        return Column.SE_FinishTime.toString();
    }

    @Override
    protected String getColumnPayRate() {
        return Column.SE_PayRate.toString();
    }

    @Override
    protected String getColumnCurrencyCode() {
        return Column.SE_CurrencyCode.toString();
    }

    @Override
    protected ShiftEvent convertTo(DbOutputValues values) {
        Long id = getId(values);
        Long shiftId = getShiftId(values);


        Color bgColor = getBackgroundColor(values);
        Color textColor = getTextColor(values);

        ShiftTime stime = getStartTime(values);
        ShiftTime ftime = getFinishTime(values);

        double payRate = getPayRate(values);
        String currencyCode =  getCurrencyCode(values);
        Date date = getDate(values);

        String note = getNote(values);

        // These three values come from the joined ShiftEventInfo columns, so convertTo works only
        // on rows from the se.*, sei.* query in selectAllShiftEvents.
        long shiftEventInfoId = values.getLong(TShiftEventInfo.Column.SEI_Id);
        String name = values.getString(TShiftEventInfo.Column.SEI_Name);
        ShiftEventType shiftEventType = ShiftEventType.find(values.getInt(TShiftEventInfo.Column.SEI_Type));
        ShiftEventInfo shiftEventInfo = new ShiftEventInfo(shiftEventInfoId, name, shiftEventType);

        return new ShiftEvent(id, shiftId, date, shiftEventInfo, bgColor, textColor, stime, ftime, payRate, currencyCode, note);
    }



    @Override
    protected void convertFrom(ShiftEvent shiftEvent, DbInputValues values) {
        super.convertFrom(shiftEvent, values);

        ShiftEventInfo shiftEventInfo = shiftEvent.getShiftEventInfo();
        long shiftEventInfoId = shiftEventInfo.getId();
        // Only the info's id is stored here; its name and type stay in the ShiftEventInfo table
        // and are rebuilt from the join when reading.
        values.put(Column.SE_ShiftEventInfoId, shiftEventInfoId);
    }

    public Map<Long, ArrayList<ShiftEvent>> select(Long shiftId, Date fromDate, Date tillDate) {
        ShiftEventRangeProcessor dbSelection = new ShiftEventRangeProcessor();
        return selectAllShiftEvents(shiftId, fromDate, tillDate, dbSelection);
    }

    private <T> T selectAllShiftEvents(Long shiftId, Date fromDate, Date tillDate, DatabaseSelection<T> dbSelection) {

        // Both the args and the clause come from the base class, and they must agree in the count
        // and order of the ? placeholders.
        String whereArgs[] = getWhereArgs(shiftId,fromDate,tillDate);

        // Rows are ordered by date, so each day's list keeps its events in the order the cursor
        // returns them.
        String sql = " " +
                " select se.*, sei.* " +
                "     from " + getTableName() + " as se " +
                "  join ShiftEventInfo as sei " +
                "     on se." + Column.SE_ShiftEventInfoId + " = sei.SEI_Id " +
                "  where " + getWhereClause() +
                "  order by se." + Column.SE_Date;

        return Database.rawQuery(sql, whereArgs, dbSelection);
    }

    private class ShiftEventRangeProcessor implements DatabaseSelection<Map<Long, ArrayList<ShiftEvent>>> {

        @Override
        public Map<Long, ArrayList<ShiftEvent>> processSqlData(Cursor dbCursor) {
            Map<Long, ArrayList<ShiftEvent>> shiftEventsPerDay = create();

            // The do-while reads the current row before moving, so the cursor must already be on
            // its first row when processSqlData is called.
            do {
                DbOutputValues values = new DbOutputValues(dbCursor);

                ShiftEvent shiftEvent = convertTo(values);

                // Events on the same date share a key, so two events on one day land in a single
                // list, and a new day starts a fresh list the first time it is seen. The HashMap
                // keeps no key order; only the lists for each day keep query order.
                long shiftEventMillis = shiftEvent.getDate().getTime();

                ArrayList<ShiftEvent> shiftEventsPerSchExDay = shiftEventsPerDay.get(shiftEventMillis);

                if (shiftEventsPerSchExDay == null) {
                    shiftEventsPerSchExDay = new ArrayList<>();
                    shiftEventsPerDay.put(shiftEventMillis, shiftEventsPerSchExDay);
                }

                shiftEventsPerSchExDay.add(shiftEvent);

            } while (dbCursor.moveToNext());

            return shiftEventsPerDay;
        }

        @Override
        public Map<Long, ArrayList<ShiftEvent>> create() {
            return new HashMap<>();
        }
    }

}
