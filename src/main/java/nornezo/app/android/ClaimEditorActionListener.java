/*
 * Lets the keyboard's Done action on a claim input field trigger the save button's click handler,
 * exactly as a tap would.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 坏手机理赔输入控件编辑监听器
 * 
 */
class ClaimEditorActionListener implements TextView.OnEditorActionListener {

	BadPhoneClaim claim;

	ClaimEditorActionListener(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
			claim.saveButton.performClick();
			break;
		}
		// Returning false for every action, Done included, leaves the framework's default handling
		// of the action in place.
		return false;
	}

}
