/*
 * Maps shift type rows to ShiftType objects and back on top of TBaseShiftType. The base class
 * supplies the shared color, time and pay getters and the base convertFrom, while the getColumn*
 * overrides name this table's columns. Besides listing all types, getByName runs a direct query on
 * the name column.
 */
package dramedor.model.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.colors.Color;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.db.init.QueryParams;

public class TShiftType extends TBaseShiftType<ShiftType> {

    public TShiftType() {
        super("ShiftType");   //$NON-NLS-1$
    }

    enum Column {
        SFTP_Id,
        SFTP_Name,

        SFTP_BackgroundColor,
        SFTP_TextColor,

        SFTP_StartTime,
        SFTP_FinishTime,

        SFTP_PayRate,
        SFTP_CurrencyCode
    }

    @Override
    protected String getColumnId() {
    	return Column.SFTP_Id.toString();
	}

	@Override
    protected String getColumnName() {
        return Column.SFTP_Name.toString();
    }

    @Override
    protected String getColumnBackgroundColor() {
        return Column.SFTP_BackgroundColor.toString();
    }

    @Override
    protected String getColumnTextColor() {
        return Column.SFTP_TextColor.toString();
    }

    @Override
    protected String getColumnStartTime() {
        return Column.SFTP_StartTime.toString();
    }

    @Override
    protected String getColumnFinishTime() {
        return Column.SFTP_FinishTime.toString();
    }

    @Override
    protected String getColumnPayRate() {
        return Column.SFTP_PayRate.toString();
    }

    @Override
    protected String getColumnCurrencyCode() {
        return Column.SFTP_CurrencyCode.toString();
    }

    @Override
    protected void convertFrom(ShiftType shiftType, DbInputValues values) {
        super.convertFrom(shiftType, values);

        // The name column is added here on top of the values that super.convertFrom puts, using
        // the same column name that getName reads in convertTo.
        values.put(getColumnName(), shiftType.getName());
    }

    @Override
    protected ShiftType convertTo(DbOutputValues values) {
        Long id = getId(values);
        String name = getName(values);


        Color bgColor = getBackgroundColor(values);
        Color textColor = getTextColor(values);

        ShiftTime stime = getStartTime(values);
        ShiftTime ftime = getFinishTime(values);

        double payRate = getPayRate(values);
        String currencyCode =  getCurrencyCode(values);

        return new ShiftType(id, name, bgColor, textColor, stime, ftime, payRate, currencyCode);
    }

    public ArrayList<ShiftType> selectAll() {
        return selectAll(getColumnName());
    }

    public ShiftType getByName(final String name) {
        QueryParams queryParams = new QueryParams();
        queryParams.selection = Column.SFTP_Name + " = ? ";
        queryParams.selectionArgs = new String[]{name};

        // The anonymous DatabaseSelection passes the cursor to the outer table's convertSQLData,
        // with TShiftType.this naming the enclosing instance explicitly.
        List<ShiftType> shiftTypes = Database.queryAllColumns(getTableName(),
                queryParams, new DatabaseSelection<ArrayList<ShiftType>>() {
                    @Override
                    public ArrayList<ShiftType> processSqlData(Cursor dbCursor) {
                        return TShiftType.this.convertSQLData(dbCursor);
                    }

                    @Override
                    public ArrayList<ShiftType> create() {
                        return new ArrayList<>();
                    }
                });

        // No match gives null; when several types share the name, only the first row returned is
        // used.
        return shiftTypes.size() == 0 ? null : shiftTypes.get(0);
    }
}
