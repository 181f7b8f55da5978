/*
 * Click handler that reruns the refresh action by simulating a tap on the ShowNotify refresh
 * button.
 */
package nornezo.app.android;

import android.view.View;

class NotifyClickListener implements View.OnClickListener {
	final ShowNotify notify;
	
	NotifyClickListener(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void onClick(View v) {
		// performClick runs whatever listener the refresh button has, so the refresh logic stays
		// in one place.
		notify.refreshButton.performClick();
	}
}
