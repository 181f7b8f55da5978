/*
 * On touch-down over a field of AddInsuredPeople, hides the soft keyboard and opens a
 * DatePickerDialog preset to the year, month and day of people.calendar. The chosen date goes to a
 * DatePickerListener built around this listener.
 */
package nornezo.app.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

class DatePickerTouchListener implements View.OnTouchListener {
  final AddInsuredPeople people;

  DatePickerTouchListener(AddInsuredPeople people) {
    this.people = people;
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      try {
        // Hiding the keyboard is best effort: getCurrentFocus can return null, and any exception
        // is swallowed so the dialog still opens.
        final InputMethodManager imm = (InputMethodManager) people.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(people.getCurrentFocus().getWindowToken(), 2);
      } catch (final Exception e) {
      }
      // Calendar.MONTH is zero-based, the same as the month DatePickerDialog expects, so it is
      // passed unchanged.
      new DatePickerDialog(people, new DatePickerListener(this), people.calendar.get(Calendar.YEAR),
        people.calendar.get(Calendar.MONTH), people.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
    // Only ACTION_DOWN opens the dialog, so each tap opens it once. Returning false leaves the
    // event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
