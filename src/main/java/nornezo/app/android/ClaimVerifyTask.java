/*
 * Worker-thread runnable that asks the web service for the policy bound to the device's imei and
 * writes the two reply fields straight into ClaimUpload's fields. A failure is reported through
 * the screen's handler and the progress dialog is closed either way.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * IMEI mode of the claim upload: looks up the policy bound to this phone on a worker thread and
 * fills policyNum (the reply's Message) and loginToken (its Remark). A failed lookup leaves both
 * empty and posts "保单号异常!" to the screen's handler.
 */
class ClaimVerifyTask implements Runnable {
	final ClaimUpload upload;

	ClaimVerifyTask(ClaimUpload upload) {
		this.upload = upload;
	}

	@Override
	public void run() {
		try {
			// An empty reply means the call failed or the server said no.
			String result = new MemberWebService(upload.getApplicationContext())
					.GetPolicyNumFromMobileTokenId(upload.imei);
			// A non-JSON reply or a missing Message or Remark key throws into the catch; a field
			// assigned before the failure keeps its value.
			JSONObject json = new JSONObject(result);
			upload.policyNum = json.getString("Message");
			upload.loginToken = json.getString("Remark");
		} catch (Exception e) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("Othererror", "保单号异常!");
			message.setData(bundle);
			upload.handler.sendMessage(message);
		}
		// Dialog.dismiss may be called from any thread.
		if (upload.progressDialog != null)
			upload.progressDialog.dismiss();
	}
}
