/*
 * Listens for keys on the AddInsuredPeople screen and hides that screen's popup when Back is
 * pressed while a popup is showing.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class AddPeopleBackKeyListener implements View.OnKeyListener {
    final AddInsuredPeople people;

    AddPeopleBackKeyListener(AddInsuredPeople addInsuredPeople) {
        people = addInsuredPeople;
    }

    @Override
    public boolean onKey(View v, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK && people.popupWindow != null)
            people.hidePopup();
        // Returning false leaves the key event unconsumed, so the normal Back handling still runs
        // after the popup is hidden.
        return false;
    }
}
