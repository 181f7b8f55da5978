/*
 * Handler that turns the plan-condition reply into the next screen or a toast, on the thread it
 * was created for. It first clears CouponSuccess's submitting flag and closes its dialog, so the
 * insure button works again whatever the outcome. On success it reads inputpictures from the
 * Remark inside paramsJson and chooses DynamicInsurance or the scanner. The failure branches are
 * checked in a fixed order: network, server, server message, then a general toast.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

/**
 * Plan conditions for the redeemed coupon: as InsureCardResultHandler does for a card, a plan
 * without pictures opens DynamicInsurance, one with pictures the scanner first; the coupon code
 * goes along as coupon_use.
 */
class CouponSuccessHandler extends Handler {
	final CouponSuccess success;

	CouponSuccessHandler(CouponSuccess success) {
		this.success = success;
	}

	@Override
	public void handleMessage(Message msg) {
		success.submitting = false;
		if (success.progressDialog != null)
			success.progressDialog.dismiss();
		Bundle data = msg.getData();
		if (data.getBoolean("sendSuccess")) {
			try {
				String paramsJson = data.getString("paramsJson");
				// Remark is itself a JSON string inside the outer object, hence the second parse;
				// a missing key throws and ends in the "数据校验失败" toast.
				String inputPictures = new JSONObject(new JSONObject(paramsJson).getString("Remark"))
						.getString("inputpictures");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("showtype", "1");
				bundle.putString("plancode", success.planCode);
				bundle.putString("coupon_use", success.couponCode);
				bundle.putString("paramsJson", paramsJson);
				// Either "" or "0" means no pictures are needed: the form opens directly, with
				// empty member and scan data. Any other value, e.g. "1", goes through the scanner
				// with type 1.
				if (inputPictures.equals("") || inputPictures.equals("0")) {
					bundle.putString("memberJson", "");
					bundle.putString("scanresult", "");
					intent.setClass(success, DynamicInsurance.class);
				} else {
					bundle.putInt("type", 1);
					intent.setClass(success, CaptureActivity.class);
				}
				intent.putExtras(bundle);
				success.startActivityForResult(intent, 0);
				// CouponSuccess finishes right after starting the next screen, so Back from there
				// does not return to it.
				success.finish();
				success.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
			} catch (Exception e) {
				Utils.GetToastView(success, "数据校验失败!");
			}
		} else if (data.getBoolean("isNetError")) {
			Utils.GetToastView(success, "连接失败:请检查您的网络连接!");
		} else if (data.getBoolean("isServerError")) {
			Utils.GetToastView(success, "服务器访问错误!");
		} else if (data.getString("Othererror") != null) {
			// The server's own message text is shown unchanged.
			Utils.GetToastView(success, data.getString("Othererror"));
		} else {
			Utils.GetToastView(success, "程序发生意外!");
		}
	}
}
