/*
 * When the keyboard's Done action fires, this triggers a click on Register's registerButton, so
 * that button's own listener runs. Returning false lets the default IME handling continue.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterSubmitEditorListener implements TextView.OnEditorActionListener {
	
	final Register register;
	
	RegisterSubmitEditorListener(Register register){
		this.register = register;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			 register.registerButton.performClick();
		}
		
		return false;
	}
}
