/*
 * Key listener that closes the detail screen's open popup when the back key is pressed.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final InsuranceDetailView detailView;

	BackKeyListener(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The check is on key-down only, so one press of back closes the popup once and the
		// matching key-up does nothing.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (detailView.popupWindow != null) {
					detailView.dismissPopup();
				}
			}
		}
		// Returning false leaves the event unconsumed, so the back key's normal handling still
		// runs after the popup closes.
		return false;
	}
}
