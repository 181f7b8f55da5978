/*
 * Asks MemberWebService for a coupon code using the activity's share token and reports the outcome
 * to the activity's shareHandler as one Message. The reply is either the marker string neterror or
 * servererror, or a JSON object whose Status field decides between success and failure. The Bundle
 * keys are the ones RobSuccessResultHandler reads.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class CouponCodeTask2 implements Runnable {

	final RobSuccess robSuccess;

	CouponCodeTask2(RobSuccess r) {
		robSuccess = r;
	}

	@Override
	public void run() {
		try {
			MemberWebService memberWebService = new MemberWebService(
					robSuccess.getApplicationContext());
			String webServiceMemberValue = memberWebService
					.GetCouponCode(robSuccess.shareToken);
			if (webServiceMemberValue.equals("neterror")) {
				// 没找到服务器
				robSuccess.isSharing = true;
				// The flag is first stored on the activity from this worker thread, then copied
				// into the Bundle.
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", robSuccess.isSharing);
				msg.setData(bundle);
				robSuccess.shareHandler.sendMessage(msg);
			} else if (webServiceMemberValue.equals("servererror")) {
				// 服务器错误
				robSuccess.isPaused = true;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isServerError", robSuccess.isPaused);
				msg.setData(bundle);
				robSuccess.shareHandler.sendMessage(msg);
			} else {
				JSONObject jsonobject = new JSONObject(webServiceMemberValue);
				if (jsonobject.getString("Status").equals("true")) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putBoolean("sendSuccess", true);
					// On success, the JSON Message field carries the coupon code and Remark
					// carries the product name.
					bundle.putString("Code",
							jsonobject.getString("Message"));
					bundle.putString("ProductName",
							jsonobject.getString("Remark"));
					msg.setData(bundle);
					robSuccess.shareHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					// In the failure branch, the activity's current extraText is sent, not a field
					// from this reply.
					bundle.putString("Othererror", robSuccess.extraText);
					msg.setData(bundle);
					robSuccess.shareHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Any exception ends here, such as a null reply or JSON without Status. An empty
			// message leaves every flag false, so the receiver falls through to its generic error
			// toast.
			robSuccess.shareHandler.sendEmptyMessage(0);
		}

	}

}
