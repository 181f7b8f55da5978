/*
 * Back-key listener for the UpdatePersonalInfo popups that dismisses the open popup.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class UpdatePersonalBackKeyListener implements View.OnKeyListener {
    final UpdatePersonalInfo info;

    UpdatePersonalBackKeyListener(UpdatePersonalInfo activity) {
        info = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a back press, and only while a popup field is set, triggers the dismissal.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && info.popupWindow != null) {
            info.dismissPopup();
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }
}
