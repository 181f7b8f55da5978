/*
 * Lets the Done key on the confirm-password field submit the form by clicking the register button;
 * returning false leaves the event unconsumed, so the editor's own Done handling still runs.
 */
package nornezo.app.guide;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
	final GiftRegister register;
	PasswordEditorActionListener(GiftRegister register){
		this.register=register;
	}
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			register.registerButton.performClick();
		}
		return false;
	}
}
