/*
 * When the keyboard's Done action fires in a ModifyPassword field, it simulates a tap on the
 * update button, so submitting takes the same path as a click.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 完成输入修改密码
 */
class EditorDoneListener implements android.widget.TextView.OnEditorActionListener {
	final ModifyPassword modifyPassword;
	EditorDoneListener(ModifyPassword modifyPassword){
		this.modifyPassword = modifyPassword;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {

			modifyPassword.updateButton.performClick();
		}
		// Returning false also lets the system apply its default handling of the action.
		return false;
	}
}
