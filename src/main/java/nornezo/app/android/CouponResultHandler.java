/*
 * Handles the result message of a coupon-gift request for a Tips screen. It copies the bundle's
 * flags and error text into the screen's fields, closes any progress dialog, then shows one
 * outcome.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

class CouponResultHandler extends Handler {
	final Tips owner;

	CouponResultHandler(Tips outer) {
		this.owner = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		// Bundle keys map onto the owner fields exactly as written. A missing boolean key reads as
		// false and a missing string as null, so an empty bundle reaches the generic error toast.
		owner.isBackEnabled = msg.getData().getBoolean("isNetError");
		owner.isRefreshing = msg.getData().getBoolean("isServerError");
		boolean isCoupon = msg.getData().getBoolean("sendSuccess");
		owner.memberCode = msg.getData().getString("Othererror");
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		// Outcomes are tried in this order: success, then the network flag, then the server flag,
		// then the server's own text, then a fallback.
		if (isCoupon) {
			Intent it = new Intent(
					"nornezo.app.android.reload");
			owner.sendBroadcast(it);
			owner.toast = new Utils().GetToastViewByImage(
					owner, "权卡赠送成功!", ToastImage.success);
			// After 800 ms FinishAfterCouponTask cancels this success toast and closes the screen.
			new Handler().postDelayed(new FinishAfterCouponTask(this),
					800);
		} else if (owner.isBackEnabled) {
			Utils.GetToastView(owner,
					"连接失败:请检查您的网络连接!");
		} else if (owner.isRefreshing) {
			Utils.GetToastView(owner,
					"服务器访问错误!");
		} else if (owner.memberCode != null) {
			Utils.GetToastView(owner,
					owner.memberCode);
		} else {
			Utils.GetToastView(owner, "程序发生意外!");
		}
	}
}
