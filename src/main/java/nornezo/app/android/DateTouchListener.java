/*
 * Touch listener for the date fields of DynamicInsurance. On touch-down it hides the keyboard,
 * records the touched field and opens a DatePickerDialog preset from the activity's shared
 * calendar.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Calendar;

/**
 * A date field of the form opens a date picker on touch-down; DateSetListener writes the date
 * into the field (kept as extraInput) and asks for a new price.
 */
class DateTouchListener implements View.OnTouchListener {
	final DynamicInsurance insurance;

	DateTouchListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				InputMethodManager imm = (InputMethodManager) insurance.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus may be null; the picker opens anyway.
				imm.hideSoftInputFromWindow(insurance.getCurrentFocus().getWindowToken(), 2);
			} catch (Exception e) {
			}
			// extraInput tells DateSetListener which field to fill, because one listener instance
			// serves every date field.
			insurance.extraInput = (EditText) v;
			// The calendar is created once and then reused, so the picker opens at whatever date
			// it currently holds.
			if (insurance.calendar == null) {
				insurance.calendar = Calendar.getInstance();
			}
			new DatePickerDialog(insurance, new DateSetListener(this), insurance.calendar.get(Calendar.YEAR),
					insurance.calendar.get(Calendar.MONTH), insurance.calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
		// Returning false leaves the event to the field's normal touch handling as well.
		return false;
	}
}
