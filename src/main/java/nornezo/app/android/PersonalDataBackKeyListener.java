/*
 * Closes PersonalData's photo popup when the back key is pressed down while that popup exists.
 * Returning false lets the key event go on to other handlers.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class PersonalDataBackKeyListener implements View.OnKeyListener {
    final PersonalData personalData;

    PersonalDataBackKeyListener(PersonalData personaldata) {
        super();
        personalData = personaldata;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && personalData.photoPopup != null) {
            personalData.dismissPopup();
        }

        return false;
    }
}
