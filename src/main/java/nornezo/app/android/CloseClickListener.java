/*
 * Click handler that closes the share popup of a ShowNotify screen by calling its
 * dismissSharePopup method.
 */
package nornezo.app.android;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ShowNotify notify;
	
	CloseClickListener(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void onClick(View v) {
		notify.dismissSharePopup();
	}
}
