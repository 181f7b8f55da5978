/*
 * Submit button on Suggest. It hides the keyboard and validates the trimmed text with
 * isFeedbackValid. If the text is valid it shows a progress dialog and starts FeedbackSubmitTask
 * on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import nornezo.android.utils.Utils;

class SubmitFeedbackClickListener implements OnClickListener {
	final Suggest owner;

	SubmitFeedbackClickListener(Suggest outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		Utils.HideSoftInput(owner.getApplicationContext(),
				owner.feedbackInput);
		String feedback = owner.feedbackInput.getText().toString()
				.trim();
		if (owner.isFeedbackValid(feedback)) {
			owner.progressDialog = ProgressDialog.show(owner, "发送反馈信息",
					"发送中..请稍后....", true, true);
			owner.progressDialog.setContentView(R.layout.progress);
			// setCancelable(false) overrides the cancelable flag passed to show, so the back key
			// cannot close the dialog while the request runs.
			owner.progressDialog.setCancelable(false);
			new Thread(new FeedbackSubmitTask(owner)).start();
		}
	}
}
