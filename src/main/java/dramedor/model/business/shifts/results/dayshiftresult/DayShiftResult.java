package dramedor.model.business.shifts.results.dayshiftresult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.StandardShift;

/**
 * Интерфейс отображающего результаты рассчета для одного дня
 * 
 */
public interface DayShiftResult extends Serializable {
	/**
	 * Проверяет что текущий день пустой
	 * @return - true - день пустой, иначе false
	 */
	boolean isEmpty();
	/**
	 * Проверяет можно ли добавить дополнительную смену
	 * @return - true - дополнительную смену можно доавыть, иначе false
	 */
	boolean canAddExtraShift();
	/**
	 * Проверяет можно ли добавить события смены
	 * @return - true - события смены можно добавить, иначе false
	 */
	boolean canAddShiftEvents();
	/**
	 * Проверяет можно ли удалить основную смену
	 * @return - true - основную смену можно удалить, иначе false
	 */
	boolean canRemoveStandardShift();
	/**
	 * Проверяет можно ли изменить свойства основной смены
	 * @return - true - свойства основной смены можно изменить, иначе false
	 */
	boolean canChangeStandardShiftProperties();
	/**
	 * Проверяет можно ли восстановить основную смену
	 * @return - true - основную смену можно  восстановить, иначе false
	 */
	boolean canRestoreStandardShift();
	/**
	 * Проверяет можно ли удалить сменку полностью
	 * @return - true - сменку можно удалить полностью, иначе false
	 */
	boolean canRemoveAll();
	/**
	 * Проверяет можно ли показать EditShiftDialog
	 * @return - true - EditShiftDialog можно показать, иначе false
	 */
	boolean canShowDetails();
	/**
	 * Проверяет можно ли скопировать/переместить смену
	 * @return - true - смену можно скопировать/переместить, иначе false
	 */
	boolean canCopyMove();
	/**
	 * Проверяет, имеет ли данный день смену основную
	 * @return - true - имеет смену основную, иначе false
	 */
	boolean hasStandardShift();
	/**
	 * Проверяет, имеет ли данный день дополнительную смену
	 * @return - true - имеет дополнительную смену, иначе false
	 */
	boolean hasExtraShift();
	/**
	 * Проверяет, имеет ли данный день полу-стандартную смену
	 * @return - true - имеет полу-стандартную смену, иначе false
	 */
	boolean hasChangedStandardShift();
	/**
	 * Проверяет, имеет ли данный день удаленную основную смену
	 * @return - true - имеет удаленную основную смену, иначе false
	 */
	boolean hasRemovedStandardShift();
	/**
	 * Проверяет, имеет ли данный день события смены
	 * @return - true - имеет события смены, иначе false
	 */
	boolean hasShiftEvents();
	/**
	 * Возвращает список дополнительных смен
	 * @return - список дополнительных смен
	 */
	ArrayList<ExtraShiftType> getExtraShifts();
	/**
	 * Возвращает список смен, которые можно удалить
	 * @return - список смен
	 */
	ArrayList<StandardShift> getRemovableStandardShifts();
	/**
	 * Возвращает список смен, которые можно изменить
	 * @return - список смен
	 */
	ArrayList<ExtraShiftType> getChangeableStandardShifts();
	/**
	 * Возвращает список смен, которые можно восстановить
	 * @return - список смен
	 */
	ArrayList<StandardShift> getRestorableStandardShifts();
	/**
	 * Возвращает список событий смены для текущего дня
	 * @return - список событий смены
	 */
	ArrayList<ShiftEvent> getShiftEvents();
	/**
	 * Восстанавливает основную смену
	 * @param standardShift - смена
	 */
	void restoreStandardShift(StandardShift standardShift);
	/**
	 * Восстанавливает основную смену
	 */
	void restoreAllStandardShifts();
	/**
	 * Удаляет основную смену
	 */
	void removeAllStandardShifts();
	/**
	 * Удаляет дополнительную смену
	 */
	void deleteAllExtraShifts();
	/**
	 * Удаляет события смены
	 */
	void deleteAllShiftEvents();
	/**
	 * Удаляет смена из БД
	 */
	void deleteAll();
	/**
	 * Возвращает список смен, которые можно показать в EditShiftDialog
	 * @return - список смен, которые можно показать в EditShiftDialog
	 */
	List<Shift> getShiftsList();
	/**
	 * Возвращает список смен, к которым можно назначить дополнительную смену
	 * @param extraShiftType - дополнительная смена
	 * @return - список смен, к которым можно назначить дополнительную смену
	 */
	List<Shift> getShiftsList(ExtraShiftType extraShiftType);
	/**
	 * Возвращает список смен, к которым можно назначить события смены
	 * @param shiftEvent - события смены
	 * @return - список смен, к которым можно назначить события смены
	 */
	List<Shift> getShiftsList(ShiftEvent shiftEvent);
	/**
	 * Возвращает массив смен на которые можно скопировать смену
	 * @return - массив смен
	 */
	List<Shift> getShiftsListWhenCopyMove();
	/**
	 * Возвращает количество смен за день
	 * @return - количество смен за день
	 */
	int size();
	/**
	 * Возвращает индекс смены, к которой назначена выбранная дополнительная смена
	 * @param extraShiftType - дополнительная смена
	 * @return - индекс смены, к которой назначена выбранная дополнительная смена
	 */
	int getAssignedShiftIndex(ExtraShiftType extraShiftType);
	/**
	 * Возвращает индекс смены, к которой назначено выбранное события смены
	 * @param shiftEvent - события смены
	 * @return - индекс смены, к которой назначено выбранное события смены
	 */
	int getAssignedShiftIndex(ShiftEvent shiftEvent);
	/**
	 * Возвращает результат для смены с указанным индексом
	 */
	DaySingleShiftResult getDaySingleShiftResult(int shfitIndex);
	/**
	 * Возвращает результат для указанной смены
	 */
	DaySingleShiftResult getDaySingleShiftResult(Shift selectedShift);
	/**
	 * Возвращает дату
	 * @return - дата
	 */
	Date getDate();
}
