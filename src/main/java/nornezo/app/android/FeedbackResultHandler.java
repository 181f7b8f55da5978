/*
 * Applies a feedback-submission result to the Suggest screen. It stores the bundle's flags and
 * message into the screen's fields, dismisses the progress dialog and shows one toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class FeedbackResultHandler extends Handler {
	final Suggest owner;

	FeedbackResultHandler(Suggest outer) {
		this.owner = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.sending = msg.getData().getBoolean("isNetError");
		owner.submitted = msg.getData().getBoolean("sendSuccess");
		owner.contactInfo = msg.getData().getString("Othererror");
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}

		// On failure the network flag wins over any server text, and with neither a generic error
		// is shown.
		if (!owner.submitted) {
			if (owner.sending) {
				Utils.GetToastView(owner,
						"连接失败:请检查您的网络连接!");
			} else if (owner.contactInfo != null) {
				Utils.GetToastView(owner, owner.contactInfo);
			} else {
				Utils.GetToastView(owner,
						"程序发生意外");
			}
		} else {
			// On success the input box is emptied before the confirmation toast.
			owner.feedbackInput.setText("");
			Utils.GetToastView(owner,
					"反馈信息提交成功!");
		}
	}
}
