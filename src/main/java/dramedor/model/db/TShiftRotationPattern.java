/*
 * Maps rotation pattern rows to ShiftRotationPattern objects and back. Each row holds day counts
 * and a sequence number within one rotation of one shift. select lists the patterns that belong to
 * one rotation of one shift.
 */
package dramedor.model.db;

import java.util.ArrayList;

import dramedor.model.business.shifts.ShiftRotationPattern;

public class TShiftRotationPattern extends Table<ShiftRotationPattern> {

    public TShiftRotationPattern() {
        super("ShiftRotationPattern");   //$NON-NLS-1$
    }

    enum Column {
        SRP_Id,
        SRP_ShiftRotationId,
        SRP_ShiftId,
        SRP_ShiftTypeId,
        SRP_DaysAtWork,
        SRP_DaysOff,
        SRP_SeqNo
    }

    @Override
    protected String getColumnId() {
        return Column.SRP_Id.toString();
    }

    @Override
    protected ShiftRotationPattern convertTo(DbOutputValues values) {
        Long id = values.getLong(Column.SRP_Id);
        Long rotationId = values.getLong(Column.SRP_ShiftRotationId);
        Long shiftId = values.getLong(Column.SRP_ShiftId);
        Long shiftTypeId = values.getLong(Column.SRP_ShiftTypeId);
        int daysAtWork = values.getInt(Column.SRP_DaysAtWork);
        int daysOff = values.getInt(Column.SRP_DaysOff);
        int seqNo = values.getInt(Column.SRP_SeqNo);

        return new ShiftRotationPattern(id, rotationId, shiftId, shiftTypeId, daysAtWork, daysOff, seqNo);
    }

    @Override
    protected void convertFrom(ShiftRotationPattern pattern, DbInputValues values) {
        values.put(Column.SRP_Id, pattern.getId());
        values.put(Column.SRP_ShiftRotationId, pattern.getShiftRotationId());
        values.put(Column.SRP_ShiftId, pattern.getShiftId());
        values.put(Column.SRP_ShiftTypeId, pattern.getShiftTypeId());
        values.put(Column.SRP_DaysAtWork, pattern.getDaysAtWork());
        values.put(Column.SRP_DaysOff, pattern.getDaysOff());
        values.put(Column.SRP_SeqNo, pattern.getSeqNo());
    }

    public ArrayList<ShiftRotationPattern> select(Long rotationId, Long shiftId) {
        ArrayList<ShiftRotationPattern> shiftRotations = new ArrayList<>();

        // Both ids are required; if either is null, no query is run and the result is empty.
        if (shiftId != null && rotationId != null) {
            // The two ? placeholders are bound in order, shift id first and rotation id second, to
            // match the clause text; for example, shift 2 and rotation 5 give args {"2", "5"}.
            ArrayList<ShiftRotationPattern> shiftRotationPatterns = selectOnly(
                    "     " + Column.SRP_ShiftId + " = ?  AND " + Column.SRP_ShiftRotationId + " = ? ",
                    new String[]{shiftId.toString(), rotationId.toString()}, Column.SRP_SeqNo);

            shiftRotations.addAll(shiftRotationPatterns);
        }
        return shiftRotations;
    }
}
