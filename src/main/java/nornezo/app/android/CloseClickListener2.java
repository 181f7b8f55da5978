/*
 * Click handler that closes the ShowNotify share popup, with the same behaviour as
 * CloseClickListener.
 */
package nornezo.app.android;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final ShowNotify notify;
	
	CloseClickListener2(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void onClick(View v) {
		notify.dismissSharePopup();
	}
}
