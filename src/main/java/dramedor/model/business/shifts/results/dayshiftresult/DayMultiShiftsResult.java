package dramedor.model.business.shifts.results.dayshiftresult;

/**
 * Интерфейс хранящий информацию о нескольких сменах за день
 * 
 */
public interface DayMultiShiftsResult extends DayShiftResult, Iterable<DaySingleShiftResult> {

}
