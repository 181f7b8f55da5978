/*
 * Click handler that closes the ShowNotify screen by delegating to its closeActivity method.
 */
package nornezo.app.android;

import android.view.View;

class NotifyActionClickListener implements View.OnClickListener {
	final ShowNotify notify;
	
	NotifyActionClickListener(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void onClick(View v) {
		notify.closeActivity();
	}
}
