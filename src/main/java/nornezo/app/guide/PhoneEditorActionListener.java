/*
 * Lets the Done key on the phone field request a code by clicking the get-code button; returning
 * false leaves the event unconsumed, so the editor's own Done handling still runs.
 */
package nornezo.app.guide;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PhoneEditorActionListener implements TextView.OnEditorActionListener {
	final GiftRegister register;
	PhoneEditorActionListener(GiftRegister register){
		this.register=register;
	}
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			register.getCodeButton.performClick();
		}
		return false;
	}
}
