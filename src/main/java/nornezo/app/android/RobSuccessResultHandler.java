/*
 * Finishes a coupon-code fetch. It stores the flags and error text on RobSuccess and dismisses the
 * progress dialog. On success it passes the code and product name to shareToFriend or
 * shareToMoments, depending on state; otherwise it toasts the first matching error.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class RobSuccessResultHandler extends Handler {

	final RobSuccess robSuccess;

	RobSuccessResultHandler(RobSuccess r) {
		robSuccess = r;
	}

	public void handleMessage(Message msg) {
		robSuccess.isSharing = msg.getData().getBoolean("isNetError");
		robSuccess.isPaused = msg.getData().getBoolean("isServerError");
		robSuccess.isLoaded = msg.getData().getBoolean("sendSuccess");
		robSuccess.extraText = msg.getData().getString("Othererror");
		if (robSuccess.progressDialog != null)
			robSuccess.progressDialog.dismiss();
		if (robSuccess.isLoaded) {
			// state is set by the click handler that started the fetch, and any value other than 1
			// or 2 shares nothing.
			if (robSuccess.state == 1) {
				robSuccess.shareToFriend(
						msg.getData().getString("Code"),
						msg.getData().getString(
								"ProductName"));
			} else if (robSuccess.state==2) {
				robSuccess.shareToMoments(
						msg.getData().getString(
								"Code"),
						msg.getData().getString(
								"ProductName"));
			}
		} else {
			if (robSuccess.isSharing) {
				Utils.GetToastView(robSuccess,
						"连接失败:请检查您的网络连接!");
			} else if (robSuccess.isPaused) {
				Utils.GetToastView(robSuccess,
						"服务器访问错误!");
			} else if (robSuccess.extraText != null) {
				Utils.GetToastView(robSuccess,
						robSuccess.extraText);
			} else {
				Utils.GetToastView(robSuccess,
						"程序发生意外");
			}
		}
	}

}
