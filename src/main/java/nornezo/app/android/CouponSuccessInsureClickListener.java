package nornezo.app.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * "Fill in the insurance details": fetches the plan's conditions (GetPlanCodeCondition) on its own
 * thread, as InsureCard does for a card; CouponSuccessHandler opens the form.
 */
class CouponSuccessInsureClickListener implements View.OnClickListener, Runnable {
	final CouponSuccess success;

	CouponSuccessInsureClickListener(CouponSuccess success) {
		this.success = success;
	}

	@Override
	public void onClick(View v) {
		if (success.submitting)
			return;
		success.submitting = true;
		success.progressDialog = ProgressDialog.show(success, "", "获取中..请稍后....", true, true);
		success.progressDialog.setContentView(R.layout.progress);
		success.progressDialog.setCancelable(false);
		new Thread(this).start();
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		try {
			String result = new MemberWebService(success.getApplicationContext()).GetPlanCodeCondition(success.planCode);
			if (result.equals("neterror")) {
				bundle.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				bundle.putBoolean("isServerError", true);
			} else {
				JSONObject json = new JSONObject(result);
				if (json.getString("Status").equals("true")) {
					bundle.putBoolean("sendSuccess", true);
					bundle.putString("paramsJson", result);
				} else {
					bundle.putString("Othererror", json.getString("Message"));
				}
			}
		} catch (Exception e) {
		}
		Message message = new Message();
		message.setData(bundle);
		success.handler.sendMessage(message);
	}
}
