/*
 * Key listener for the share popup's root layout that closes the popup on back-key down when one
 * exists. It returns false, so the event still travels on.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class ClaimBackKeyListener implements View.OnKeyListener {
	final Claim claim;

	ClaimBackKeyListener(Claim claim) {
		this.claim = claim;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK && claim.popupWindow != null)
				claim.dismissPopup();
		}
		return false;
	}
}
