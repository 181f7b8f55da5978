/*
 * Acts on a plan-condition result Message for RobSuccess. It copies the error flags and text onto
 * the activity and dismisses the progress dialog. On success it reads the inputpictures setting
 * nested in the reply's Remark JSON to choose the next screen: DynamicInsurance to submit the plan
 * directly, or CaptureActivity to scan a barcode first. RobSuccess finishes after either launch,
 * and a failure shows one toast chosen by the first flag that is set.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

class RobSuccessNavHandler extends Handler {

	final RobSuccess robSuccess;

	RobSuccessNavHandler(RobSuccess r) {
		robSuccess = r;
	}

	public void handleMessage(Message msg) {
		robSuccess.isSharing = msg.getData().getBoolean("isNetError");
		robSuccess.isPaused = msg.getData().getBoolean("isServerError");
		boolean isLoaded = msg.getData().getBoolean("sendSuccess");
		robSuccess.extraText = msg.getData().getString("Othererror");
		if (robSuccess.progressDialog != null)
			robSuccess.progressDialog.dismiss();
		if (isLoaded) {
			try {
				// paramsJson holds the full service reply, and Remark is itself a JSON string, so
				// it is parsed a second time. If either parse fails, the exception is swallowed
				// and no screen opens, with the progress dialog already dismissed.
				JSONObject jsonobject = new JSONObject(msg.getData().getString(
						"paramsJson"));
				JSONObject jsonobject_remark = new JSONObject(jsonobject
						.getString("Remark"));
				String inputpictures = jsonobject_remark
						.getString("inputpictures");
				// An empty string or "0" skips scanning; any other value, for example "1", goes to
				// the barcode scanner.
				if (inputpictures.equals("")
						|| inputpictures.equals("0")) {
					// 跳转到提交方案界面
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Both targets receive the plan code, the coupon card number and the raw
					// paramsJson. The direct path also passes empty memberJson and scanresult
					// strings.
					bundle.putString("showtype", "2");
					bundle.putString("paramsJson",
							msg.getData().getString("paramsJson"));
					bundle.putString("plancode",
							robSuccess.insuranceId);
					bundle.putString("memberJson", "");
					bundle.putString("scanresult", "");
					bundle.putString("coupon_use",
							robSuccess.cardNo);
					intent.putExtras(bundle);
					intent.setClass(robSuccess,
							DynamicInsurance.class);
					robSuccess.startActivityForResult(
							intent, 0);
					robSuccess.finish();
					robSuccess
							.overridePendingTransition(
									R.anim.in_from_right_normal,
									R.anim.out_to_left_normal);
				} else {
					// 需要扫描条形码，跳转到扫描条形码界面
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// type 1 and showtype 2 are extras that the scanner screen reads.
					bundle.putInt("type", 1);
					bundle.putString("showtype", "2");
					bundle.putString("plancode",
							robSuccess.insuranceId);
					bundle.putString("coupon_use",
							robSuccess.cardNo);
					bundle.putString("paramsJson",
							msg.getData().getString("paramsJson"));
					intent.putExtras(bundle);
					intent.setClass(robSuccess,
							CaptureActivity.class);
					robSuccess.startActivityForResult(intent,
							0);
					robSuccess.finish();
					robSuccess
							.overridePendingTransition(
									R.anim.in_from_right_normal,
									R.anim.out_to_left_normal);
				}
			} catch (Exception e) {
			}
		} else {
			// The order matters: a network error wins over a server error, which wins over server
			// text. When none is set, for example after an empty Bundle, the generic message
			// shows.
			if (robSuccess.isSharing) {
				Utils.GetToastView(robSuccess, "连接失败:请检查您的网络连接!");
			} else if (robSuccess.isPaused) {
				Utils.GetToastView(robSuccess, "服务器访问错误!");
			} else if (robSuccess.extraText != null) {
				Utils.GetToastView(robSuccess, robSuccess.extraText);
			} else {
				Utils.GetToastView(robSuccess, "程序发生意外!");
			}

		}
	}

}
