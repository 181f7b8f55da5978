/*
 * Writes a date chosen in a DatePickerDialog into the insurance screen's extraInput field as
 * year/month/day text with a time appended, then asks for a new premium.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final DateTouchListener fieldListener;

  DateSetListener(DateTouchListener paramDateFieldClickListener)
  {
    this.fieldListener = paramDateFieldClickListener;
  }

  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    // DatePicker months are zero-based, so month index 2 becomes "3". Month and day are then
    // left-padded to two digits, giving "03", and day 5 gives "05".
    String str1 = String.valueOf(paramInt2 + 1);
    String str2 = String.valueOf(paramInt3);
    if (str1.length() == 1)
      str1 = "0" + str1;
    if (str2.length() == 1)
      str2 = "0" + str2;
    this.fieldListener.insurance.extraInput.setText(paramInt1 + "年" + str1 + "月" + str2 + "日 00:00:00");
    this.fieldListener.insurance.extraInput.setTextColor(-16777216);
    // The field's hint decides the time: the start-time field keeps 00:00:00, while the end-time
    // field gets 23:59:59 and is also stored as endDate.
    if (this.fieldListener.insurance.extraInput.getHint().toString().equals("起始时间"))
    {
      this.fieldListener.insurance.extraInput.setText(paramInt1 + "年" + str1 + "月" + str2 + "日 00:00:00");
    }
    else if (this.fieldListener.insurance.extraInput.getHint().toString().equals("截止时间"))
    {
      this.fieldListener.insurance.extraInput.setText(paramInt1 + "年" + str1 + "月" + str2 + "日 23:59:59");
      this.fieldListener.insurance.endDate = this.fieldListener.insurance.extraInput.getText().toString();
    }
    // Calendar also takes a zero-based month, so the raw picker value is passed unchanged.
    this.fieldListener.insurance.calendar.set(paramInt1, paramInt2, paramInt3);
    this.fieldListener.insurance.requestPremium(2);
  }
}
