/*
 * Click listener and worker in one. onClick checks the code, hides the keyboard and shows a dialog
 * on the UI thread, then starts a thread that runs run. run makes the network call and always
 * posts one Bundle to Coupon's handler. The code field is written in onClick before the thread
 * starts and is only read in run.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

/**
 * Redeems the typed coupon code for the signed-in member (ChangeCouponYToB) on its own thread.
 * The reply's Remark is the new card (couponcode, plancode, planname); CouponHandler shows the
 * outcome.
 */
class CouponUseClickListener implements View.OnClickListener, Runnable {
	final Coupon coupon;
	/**
	 * The trimmed code is captured at tap time, so run never reads the EditText off the UI thread.
	 */
	private String code;

	CouponUseClickListener(Coupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		code = coupon.codeInput.getText().toString().trim();
		// When validateCode returns false, no dialog or thread is started.
		if (!coupon.validateCode(code))
			return;
		Utils.HideSoftInput(coupon.getApplicationContext(), coupon.codeInput);
		coupon.progressDialog = ProgressDialog.show(coupon, "", "验证中..请稍后....", true, true);
		coupon.progressDialog.setContentView(R.layout.progress);
		coupon.progressDialog.setCancelable(false);
		new Thread(this).start();
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		try {
			String result = new MemberWebService(coupon.getApplicationContext()).ChangeCouponYToB(code,
					new Utils().getJMMemberId(coupon.getApplicationContext()));
			// The service reports failures as the plain strings "neterror" and "servererror", not
			// as JSON.
			if (result.equals("neterror")) {
				bundle.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				bundle.putBoolean("isServerError", true);
			} else {
				JSONObject json = new JSONObject(result);
				// Status is compared as the string "true", not as a JSON boolean.
				if (json.getString("Status").equals("true")) {
					bundle.putBoolean("sendSuccess", true);
					JSONObject card = new JSONObject(json.getString("Remark"));
					bundle.putString("code", card.getString("couponcode"));
					bundle.putString("plancode", card.getString("plancode"));
					bundle.putString("productname", card.getString("planname"));
				} else {
					bundle.putString("Othererror", json.getString("Message"));
				}
			}
		} catch (Exception e) {
		}
		// Any exception is swallowed and the bundle is sent as filled so far, so Coupon's handler
		// always gets exactly one message for each tap that passed validation.
		Message message = new Message();
		message.setData(bundle);
		coupon.handler.sendMessage(message);
	}
}
