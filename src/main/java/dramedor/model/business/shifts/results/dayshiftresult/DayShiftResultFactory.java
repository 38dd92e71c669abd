package dramedor.model.business.shifts.results.dayshiftresult;

import java.util.List;

import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.SingleShiftCalculationResult;

/**
 * Фабрика для создания различных DayShiftResult объектов 
 * 
 */
public class DayShiftResultFactory {
	/**
	 * Создает DayShiftResult с помощью указанных параметров
	 * @param dateTimeInMillisec - дата-время в миллисекундах
	 * @param shift - смена
	 * @param resultType - тип результата
	 * @return - DayShiftResult
	 */
	public static DaySingleShiftResult createDayShiftResult(long dateTimeInMillisec, Shift shift, ShiftResultType resultType) {
		// MONTH gives a month result. Any other value, including null, gives a day result.
		return resultType == ShiftResultType.MONTH ? new SingleShiftMonthResult(shift, dateTimeInMillisec)
							: new SingleShiftDayResult(shift, dateTimeInMillisec);
	}
	/**
	 * Создает DayMultiShiftsResult с помощью указанных параметров
	 * @param calcResults - массив результатов рассчета для смен
	 * @param shifts - смены
	 * @param dateTimeInMillisec - дата-время в миллисекундах
	 * @return - DayMultiShiftsResult
	 */
	public static DayMultiShiftsResult createDayMultiShiftsResult(SingleShiftCalculationResult[] calcResults, List<Shift> shifts,
																	long dateTimeInMillisec) {
		// The arrays and the list are passed through to MultiShiftsResult as given.
		return new MultiShiftsResult(calcResults, shifts, dateTimeInMillisec);
	}
}
