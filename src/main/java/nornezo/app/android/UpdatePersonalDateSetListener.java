/*
 * Writes the date picked in the date dialog into the birthday field as zero-padded year-month-day
 * text with Chinese unit characters, and stores it in the activity's calendar.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class UpdatePersonalDateSetListener implements DatePickerDialog.OnDateSetListener {
    final UpdatePersonalDateTouchListener owner;

    UpdatePersonalDateSetListener(UpdatePersonalDateTouchListener outer) {
        owner = outer;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added for display.
        String month = String.valueOf(monthOfYear + 1);
        String day = String.valueOf(dayOfMonth);
        // Single digits get a leading zero; month index 2 and day 5 display as "03" and "05".
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        owner.info.birthdayEdit.setText(new StringBuilder(
                String.valueOf(String.valueOf(year)))
                .append("年").append(month).append("月").append(day)
                .append("日").toString());
        // -16777216 is 0xFF000000, opaque black, which replaces the field's earlier text color.
        owner.info.birthdayEdit.setTextColor(-16777216);
        // The calendar keeps the zero-based month, so the next dialog opens on this date.
        owner.info.calendar.set(year, monthOfYear,
                dayOfMonth);
    }
}
