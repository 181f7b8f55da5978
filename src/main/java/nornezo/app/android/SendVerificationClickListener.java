/*
 * Click handler that starts sending a friend-verification request. It shows a blocking progress
 * dialog, then runs PushVerificationTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class SendVerificationClickListener implements View.OnClickListener {
	final SendVerification activity;
	
	SendVerificationClickListener(SendVerification activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.progressDialog = ProgressDialog.show(activity, "发送验证请求", "发送中..请稍后....", true, true);
	    activity.progressDialog.setContentView(R.layout.progress);
	    // This turns off cancelling even though show() was passed cancelable true, so the user
	    // cannot dismiss the dialog while the request runs.
	    activity.progressDialog.setCancelable(false);
		// The dialog is assigned before the thread starts, because SendVerificationHandler
		// dismisses activity.progressDialog when the result arrives.
		new Thread(new PushVerificationTask(activity)).start();
	}
}
