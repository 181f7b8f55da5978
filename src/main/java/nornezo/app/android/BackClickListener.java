/*
 * Click handler that forwards every press to InsureSuccess.goBack on the screen it was built with.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button of the result page.
 */
class BackClickListener implements View.OnClickListener {
	final InsureSuccess success;

	BackClickListener(InsureSuccess success) {
		this.success = success;
	}

	@Override
	public void onClick(View v) {
		success.goBack();
	}
}
