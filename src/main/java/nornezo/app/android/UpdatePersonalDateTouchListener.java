/*
 * On touch of the birthday field, hides the keyboard and opens a date picker preset from the
 * activity's calendar.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UpdatePersonalDateTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    UpdatePersonalDateTouchListener(UpdatePersonalInfo activity) {
        info = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The keyboard is hidden first; getCurrentFocus can be null, and the resulting
            // exception is caught and ignored.
            try {
                ((InputMethodManager) info
                        .getSystemService("input_method"))
                        .hideSoftInputFromWindow(info.getCurrentFocus()
                                .getWindowToken(), 2);
            } catch (Exception e) {
            }
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the dialog starts at
            // the stored date.
            new DatePickerDialog(info, new UpdatePersonalDateSetListener(this),
                    info.calendar.get(1), info.calendar.get(2),
                    info.calendar.get(5)).show();
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
