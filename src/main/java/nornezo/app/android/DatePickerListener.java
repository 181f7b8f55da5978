/*
 * Receives the date picked in a DatePickerDialog and writes it to the owning
 * DatePickerTouchListener's people form. It sets a zero-padded 年/月/日 label in birthdayEdit, turns
 * that text black and stores the raw values in people.calendar.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.widget.DatePicker;

/**
 * 日期选择监听
 */
class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerTouchListener parentFragment;

    DatePickerListener(DatePickerTouchListener fragment) {
        parentFragment = fragment;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        //月与日小于10时前面补零
        String monthStr = String.valueOf(month+1);
        String dayStr = String.valueOf(day);
        if(monthStr.length() == 1)
            monthStr = "0"+monthStr;
        if(dayStr.length() == 1)
            dayStr = "0"+dayStr;

        //控件显示日期格式改为xxxx年xx月xx日
        parentFragment.people.birthdayEdit.setText(year + "年" + monthStr + "月" + dayStr+"日");
        parentFragment.people.birthdayEdit.setTextColor(Color.BLACK);
        // This call receives the unadjusted zero-based month, exactly as the picker supplied it.
        parentFragment.people.calendar.set(year, month, day);
    }
}
