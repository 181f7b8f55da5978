/*
 * Main-thread handler for the coupon screen's redemption reply. It closes the progress dialog,
 * then either opens CouponSuccess or toasts the first error key found in the message data.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Outcome of a coupon redemption: success opens CouponSuccess with the code, plan and product;
 * otherwise the usual toasts.
 */
class CouponHandler extends Handler {
	final Coupon coupon;

	CouponHandler(Coupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public void handleMessage(Message msg) {
		if (coupon.progressDialog != null)
			coupon.progressDialog.dismiss();
		if (msg.getData().getBoolean("sendSuccess")) {
			Intent intent = new Intent();
			// The whole reply bundle is forwarded, so whatever the sender put in it reaches
			// CouponSuccess as extras.
			intent.putExtras(msg.getData());
			intent.setClass(coupon, CouponSuccess.class);
			coupon.startActivity(intent);
			// The coupon screen finishes, so pressing back on CouponSuccess does not return to the
			// redemption form.
			coupon.finish();
			coupon.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		} else if (msg.getData().getBoolean("isNetError")) {
			Utils.GetToastView(coupon, "连接失败:请检查您的网络连接!");
		} else if (msg.getData().getBoolean("isServerError")) {
			Utils.GetToastView(coupon, "服务器访问错误!");
		} else if (msg.getData().getString("Othererror") != null) {
			Utils.GetToastView(coupon, msg.getData().getString("Othererror"));
		} else {
			Utils.GetToastView(coupon, "程序发生意外!");
		}
	}
}
