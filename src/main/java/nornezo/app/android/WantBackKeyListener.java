/*
 * Closes the Want popup when back is pressed while popupWindow is set.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class WantBackKeyListener implements View.OnKeyListener {
	final Want want;

	WantBackKeyListener(Want want) {
		super();
		this.want = want;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back key closes the popup if it is shown
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (want.popupWindow != null)
					want.dismissPopup();
			}
		}
		// False leaves the key event to the default handling as well.
		return false;
	}
}
