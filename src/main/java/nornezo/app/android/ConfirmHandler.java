/*
 * Main-thread handler for the bundle ConfirmNextClickListener posts after a submission. It clears
 * the submitting flag and closes the progress dialog, then picks one outcome by checking keys in a
 * fixed order.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Reply to the policy submission: DynamicInsuranceSuccess shows it (its result 1 comes back
 * through ConfirmInsurance.onActivityResult); a failed request shows the usual toasts.
 */
class ConfirmHandler extends Handler {
	final ConfirmInsurance confirm;

	ConfirmHandler(ConfirmInsurance confirm) {
		this.confirm = confirm;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared first so the next button works again whatever the outcome;
		// ConfirmNextClickListener ignores clicks while this flag is set.
		confirm.submitting = false;
		if (confirm.progressDialog != null)
			confirm.progressDialog.dismiss();
		Bundle data = msg.getData();
		// Keys are tested in this order; the sending thread sets exactly one outcome, and a bundle
		// with none falls through to the generic toast.
		if (data.getBoolean("sendSuccess")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("showtype", confirm.showType);
			bundle.putString("plancode", confirm.planCode);
			bundle.putString("orderJson", data.getString("orderJson"));
			intent.setClass(confirm, DynamicInsuranceSuccess.class);
			intent.putExtras(bundle);
			confirm.startActivityForResult(intent, 0);
			confirm.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		} else if (data.getBoolean("isNetError")) {
			Utils.GetToastView(confirm, "连接失败:请检查您的网络连接!");
		} else if (data.getBoolean("isServerError")) {
			Utils.GetToastView(confirm, "服务器访问错误!");
		} else if (data.getString("Othererror") != null) {
			Utils.GetToastView(confirm, data.getString("Othererror"));
		} else {
			Utils.GetToastView(confirm, "程序发生意外!");
		}
	}
}
