/*
 * Editor action listener for Register. When the keyboard's Done action fires, it performs a click
 * on getCodeButton, running that button's own listener.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterOtherFieldEditorListener implements TextView.OnEditorActionListener {
	
	final Register register;
	
	RegisterOtherFieldEditorListener(Register register){
		this.register = register;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		if (actionId == EditorInfo.IME_ACTION_DONE){
			register.getCodeButton.performClick();
		}
		
		// Returning false leaves the action unconsumed, so the default IME handling still runs.
		return false;
	}
}
