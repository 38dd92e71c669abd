/*
 * Maps ShiftEventInfo rows, each an id, a name and a type, to objects and back, and offers two
 * ways to list them.
 */
package dramedor.model.db;

import java.util.List;

import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftEventType;

/**
 * Table of shift event infos: name and type of a shift event.
 */
public class TShiftEventInfo extends Table<ShiftEventInfo> {


    public TShiftEventInfo() {
        super("ShiftEventInfo");   //$NON-NLS-1$
    }

    /**
     * Package-visible rather than private, so TShiftEvent can read these columns from the rows of
     * its join query.
     */
    enum Column {
        SEI_Id,
        SEI_Name,
        SEI_Type
    }

    @Override
    protected String getColumnId() {
        return Column.SEI_Id.toString();
    }

    @Override
    protected ShiftEventInfo convertTo(DbOutputValues values) {
        long shiftEventInfoId = values.getLong(Column.SEI_Id);
        String name = values.getString(Column.SEI_Name);
        ShiftEventType shiftEventType = ShiftEventType.find(values.getInt(Column.SEI_Type));

        return new ShiftEventInfo(shiftEventInfoId, name, shiftEventType );
    }


    @Override
    protected void convertFrom(ShiftEventInfo shiftEventInfo, DbInputValues values) {
        values.put(Column.SEI_Id, shiftEventInfo.getId());
        values.put(Column.SEI_Name, shiftEventInfo.getName());
        // The type is stored as its ordinal and decoded by ShiftEventType.find, so reordering the
        // ShiftEventType constants changes the meaning of stored rows.
        values.put(Column.SEI_Type, shiftEventInfo.getShiftEventType().ordinal());
    }


    public List<ShiftEventInfo> selectAll() {
        return selectAll(Column.SEI_Type, Column.SEI_Name);
    }

    public List<ShiftEventInfo> selectAllById() {
        return selectAll(Column.SEI_Id);
    }
}
