/*
 * Handler for the share popup's cancel button; it closes the popup through
 * RobSuccess.dismissSharePopup.
 */
package nornezo.app.android;

import android.view.View;

class RobSuccessCancelListener implements
android.view.View.OnClickListener{

	final RobSuccess robSuccess;
	RobSuccessCancelListener(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public void onClick(View arg0) {
		robSuccess.dismissSharePopup();
	}

};
