/*
 * Maps shift rotation rows to ShiftRotations objects and back, storing dates as millisecond values
 * and the pay period type as an integer code. Rotations are listed per shift through selectAll,
 * which filters on the shift id column.
 */
package dramedor.model.db;

import java.util.ArrayList;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotations;

public class TShiftRotation extends Table<ShiftRotations> {

    public TShiftRotation() {
        super("ShiftRotation");   //$NON-NLS-1$
    }

    enum Column {
        SR_Id,
        SR_ShiftId,
        SR_Description,

        SR_ValidFrom,
        SR_ValidTill,
        SR_NextShiftReminderFlag,

        SR_PayPeriodType,
        SR_PayDay,
        SR_CutOffDay,

        SR_SeqNo
    }

    @Override
    protected String getColumnId() {
        return Column.SR_Id.toString();
    }

    @Override
    protected ShiftRotations convertTo(DbOutputValues values) {
        Long id = values.getLong(Column.SR_Id);
        Long shiftId = values.getLong(Column.SR_ShiftId);
        String description = values.getString(Column.SR_Description);

        Long validFromMillis = values.getLong(Column.SR_ValidFrom);
        Long validTillMillis = values.getLong(Column.SR_ValidTill);
        boolean nextShiftReminderFlag = values.getBoolean(Column.SR_NextShiftReminderFlag);

        ShiftRotations.PayPeriodType payPeriod = ShiftRotations.PayPeriodType.find(values.getInt(Column.SR_PayPeriodType));
        int payDay = values.getInt(Column.SR_PayDay);
        int cutOffDay = values.getInt(Column.SR_CutOffDay);

        int seqNo = values.getInt(Column.SR_SeqNo);

        return new ShiftRotations(id, shiftId, description, validFromMillis, validTillMillis,
                nextShiftReminderFlag, payPeriod, payDay, cutOffDay, seqNo);
    }

    @Override
    protected void convertFrom(ShiftRotations rotation, DbInputValues values) {
        values.put(Column.SR_Id, rotation.getId());
        values.put(Column.SR_ShiftId, rotation.getShiftId());
        values.put(Column.SR_Description, rotation.getDescription());
        // getValidFrom() must be non-null, since getTime() is called on it directly; the stored
        // value is its millisecond time.
        values.put(Column.SR_ValidFrom, rotation.getValidFrom().getTime());

        Date validTill = rotation.getValidTill();
        // The end date is optional: a null validTill is stored as a null column value instead of
        // throwing.
        Long validTillMillis = validTill != null ? validTill.getTime() : null;
        values.put(Column.SR_ValidTill, validTillMillis);

        values.put(Column.SR_NextShiftReminderFlag, rotation.isNextShiftReminderActive());
        // The pay period code comes from getTypeOrdinal and is turned back into a type by
        // PayPeriodType.find in convertTo.
        values.put(Column.SR_PayPeriodType, rotation.getPayPeriodType().getTypeOrdinal());
        values.put(Column.SR_PayDay, rotation.getPayDay());
        values.put(Column.SR_CutOffDay, rotation.getCutOffDay());
        values.put(Column.SR_SeqNo, rotation.getSeqNo());
    }

    public ArrayList<ShiftRotations> selectAll(Shift shift) {
        // Delegates with the shift's id, so a shift whose id is null gets an empty list from the
        // Long overload.
        return selectAll(shift.getId());
    }


    public ArrayList<ShiftRotations> selectAll(Long shiftId) {
        ArrayList<ShiftRotations> shiftRotations = new ArrayList<>();

        // A null shift id skips the query and returns an empty list; a null result from selectOnly
        // is also turned into an empty list.
        if (shiftId != null) {
            ArrayList<ShiftRotations> selected = selectOnly(" " + Column.SR_ShiftId + " = ? ",
                    new String[]{shiftId.toString()}, Column.SR_ValidFrom);

            if (selected != null) {
                shiftRotations.addAll(selected);
            }
        }
        return shiftRotations;
    }
}
