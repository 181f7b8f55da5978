/*
 * Click handler that closes the SendMessage screen through its closeActivity method.
 */
package nornezo.app.android;

import android.view.View;

class SendButtonClickListener implements View.OnClickListener {
	final SendMessage activity;
	
	SendButtonClickListener(SendMessage activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
   		activity.closeActivity();
   	}
}
