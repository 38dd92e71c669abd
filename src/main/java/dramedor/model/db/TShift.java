/*
 * Maps rows of the Shift table, each an id and a name, to Shift objects and back, and can fetch
 * several shifts by id in one query.
 */
package dramedor.model.db;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.shifts.Shift;

public class TShift extends Table<Shift> {

    public TShift() {
        super("Shift");   //$NON-NLS-1$
    }

    private enum Column {
        SFT_Id,
        SFT_Name
    }

    @Override
    protected String getColumnId() {
        return Column.SFT_Id.toString();
    }

    @Override
    protected Shift convertTo(DbOutputValues values) {
        Long id = values.getLong(Column.SFT_Id);
        String name = values.getString(Column.SFT_Name);

        return new Shift(id, name);
    }

    @Override
    protected void convertFrom(Shift shift, DbInputValues values) {
        values.put(Column.SFT_Id, shift.getId());
        values.put(Column.SFT_Name, shift.getName());
    }

    public ArrayList<Shift> selectAll() {
        return selectAll(Column.SFT_Name);
    }

    /**
     * Builds one OR-joined id filter: for example, ids {3, 7} give " SFT_Id = ?  OR  SFT_Id = ? "
     * with args {"3", "7"}. With no ids the query is skipped and an empty list is returned; a null
     * from selectOnly also ends as an empty list.
     */
    public List<Shift> get(long... shiftIds) {
        List<Shift> result = new ArrayList<>();

        if (shiftIds.length > 0) {
            StringBuilder selection = new StringBuilder();
            String[] selectionArgs = new String[shiftIds.length];
            final int lastIndex = shiftIds.length - 1;
            for (int i = 0; i < shiftIds.length; i++) {
                selection.append(" "+ Column.SFT_Id +" = ? ");
                // The separator goes only between terms, so the clause never ends with a dangling
                // OR.
                if (i!= lastIndex) {
                    selection.append(" OR ");
                }
                selectionArgs[i] = shiftIds[i]+"";
            }

            ArrayList<Shift> shifts = selectOnly(selection.toString(),selectionArgs,Column.SFT_Id);
            if (shifts != null) {
                result.addAll(shifts);
            }
        }
        return result;

    }
}
