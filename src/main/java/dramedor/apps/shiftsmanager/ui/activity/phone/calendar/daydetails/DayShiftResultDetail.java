/*
 * One row of the day-details list, either a section header or a shift. The header constructor
 * flags the row as a header, passes the title and sets every text field to an empty string. The
 * shift constructor copies name and colours into the base description and preformats time span,
 * duration, pay rate and total pay from the shift's ShiftPay. Only non-standard shift types
 * contribute a note.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails;

import dramedor.model.business.description.ItemColorsDescription;
import dramedor.model.business.shifts.BaseExtraShiftType;
import dramedor.model.business.shifts.BaseShiftTypeEnum;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftType;

public class DayShiftResultDetail extends ItemColorsDescription<ShiftType>
{
 // --------------------------------------------------------------------------------------------
 private static final long serialVersionUID = 1L;
 // --------------------------------------------------------------------------------------------

 public final String startFinishString;
 public final String durationString;
 public final String hourlyPayRateString;
 public final String totalPayString;
 public final String note;

 public DayShiftResultDetail(String header)
 {
  // Empty strings rather than null are stored, so any code reading these fields gets text even for
  // a header.
  super(true, header, 0, null);
  startFinishString = "";
  durationString = "";
  hourlyPayRateString = "";
  totalPayString = "";
  note = "";
 }

 public DayShiftResultDetail(ShiftType shift)
 {
  super(false, shift.getName(), shift.getBackgroundColor(), shift.getTextColor(), 0, shift);

  ShiftPay shiftPay = shift.getShiftPay();

  startFinishString = shiftPay.toStartFinishTimeString();
  durationString = shiftPay.toDurationString();
  hourlyPayRateString = shiftPay.getFormattedPayRateWithCurrency();
  totalPayString = shiftPay.getFormattedTotalPayWithCurrency();

  // Any type other than STANDARD_SHIFT is cast to BaseExtraShiftType, so every non-standard shift
  // type must extend it.
  if (shift.getBaseShiftTypeEnum() == BaseShiftTypeEnum.STANDARD_SHIFT)
  {
   note = "";
  }
  else
  {
   BaseExtraShiftType extraShiftType = (BaseExtraShiftType) shift;
   note = extraShiftType.getNote();
  }
 }
}
