/*
 * Handler for taps on the share popup's backdrop layout; it closes the popup.
 */
package nornezo.app.android;

import android.view.View;

class RobSuccessDismissListener implements android.view.View.OnClickListener{

	final RobSuccess robSuccess;
	RobSuccessDismissListener(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public void onClick(View v) {

		robSuccess.dismissSharePopup();
	}

};
