/*
 * Closes the share popup, shows a progress dialog and asks the server for a coupon code for
 * PayView.shareId on a background thread. The reply is turned into a Bundle and posted to
 * PayView.resultHandler with the message what given at construction. That what value is how the
 * handler tells the share targets apart.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * Gift link to a WeChat friend (message what 1). As on RobSuccess, the share id is first made a
 * coupon on the server (GetCouponCode); PayResultHandler2 then shares the link. Moments (what 2)
 * and copy link (what 3) run the same request.
 */
class WechatFriendClickListener implements View.OnClickListener, Runnable {
	final PayView payView;
	/**
	 * 1 when built with the one-argument constructor.
	 */
	private final int what;

	WechatFriendClickListener(PayView payView) {
		this(payView, 1);
	}

	WechatFriendClickListener(PayView payView, int what) {
		this.payView = payView;
		this.what = what;
	}

	@Override
	public void onClick(View v) {
		// The popup is closed before the dialog is shown over the page.
		payView.dismissSharePopup();
		payView.progressDialog = ProgressDialog.show(payView, "获取优惠码", "发送中..请稍后....", true, true);
		payView.progressDialog.setContentView(R.layout.progress);
		new Thread(this).start();
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		try {
			// neterror and servererror are the failure strings. Any other reply is parsed as JSON.
			String result = new MemberWebService(payView.getApplicationContext()).GetCouponCode(payView.shareId);
			if (result.equals("neterror")) {
				bundle.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				bundle.putBoolean("isServerError", true);
			} else {
				JSONObject json = new JSONObject(result);
				// Status is compared as the string "true". Otherwise Message carries the server's
				// error text instead of a code.
				if (json.getString("Status").equals("true")) {
					bundle.putBoolean("sendSuccess", true);
					bundle.putString("Code", json.getString("Message"));
					bundle.putString("ProductName", json.getString("Remark"));
				} else {
					bundle.putString("Othererror", json.getString("Message"));
				}
			}
		} catch (Exception e) {
		}
		// Sent even after an exception, so each tap yields one message. For example, a reply that
		// is not JSON leaves the bundle with no keys.
		Message message = new Message();
		message.what = what;
		message.setData(bundle);
		payView.resultHandler.sendMessage(message);
	}
}
