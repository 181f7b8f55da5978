/*
 * Click listener that calls InsureSuccess.loadPage to load the result page again.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Loads the result page again (the retry image and the refresh button).
 */
class NoNetworkClickListener implements View.OnClickListener {
	final InsureSuccess success;

	NoNetworkClickListener(InsureSuccess success) {
		this.success = success;
	}

	@Override
	public void onClick(View v) {
		success.loadPage();
	}
}
