/*
 * Handler for the close button; it leaves RobSuccess by calling its goToMain method.
 */
package nornezo.app.android;

import android.view.View;

class RobSuccessCloseListener implements android.view.View.OnClickListener {

	final RobSuccess robSuccess;
	RobSuccessCloseListener(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public void onClick(View v) {
		robSuccess.goToMain();
	}
}
