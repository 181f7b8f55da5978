/*
 * Click handler that closes the SendVerification screen through its closeActivity method.
 */
package nornezo.app.android;

import android.view.View;

class VerificationButtonClickListener implements View.OnClickListener {
	final SendVerification activity;
	
	VerificationButtonClickListener(SendVerification activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
