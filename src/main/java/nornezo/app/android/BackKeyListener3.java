/*
 * Closes the share popup of its RobSuccess on a Back key press, if a popup exists.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener3 implements
		android.view.View.OnKeyListener {
	final RobSuccess robSuccess;
	BackKeyListener3(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if (robSuccess.shareMenu != null) {
				robSuccess.dismissSharePopup();
			}
		}
		// Returning false leaves the key event unconsumed, so the normal Back handling still runs
		// after the popup closes.
		return false;
	}

};
