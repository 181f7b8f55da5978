/*
 * Looks up another member by the entered phone number and the screen's insurance code, and reports
 * the outcome to the screen's backHandler as a single Message whose Bundle carries either a flag
 * or a text. The web service signals failures with the plain strings "neterror" and "servererror".
 * Any other reply is parsed as JSON, and its Status field decides between success, which sends the
 * whole reply, and the server's error Message text.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * 坏手机理赔进行理赔点击运行
 * 
 */
class ClaimQueryRunnable implements Runnable {

	BadPhoneClaim claim;

	ClaimQueryRunnable(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public void run() {
		try {

			MemberWebService webService = new MemberWebService(claim
					.getApplicationContext());
			String memberJson = webService.GetOtherMemberInfoByMobile(
					claim.phoneEditText.getText().toString().trim(),
					claim.insuranceCode);
			// The two failure strings are checked before parsing, because they are not JSON.
			if (memberJson.equals("neterror")) {
				Message message = new Message();
				Bundle b = new Bundle();
				b.putBoolean("isNetError", true);
				message.setData(b);
				claim.backHandler.sendMessage(message);
			} else if (memberJson.equals("servererror")) {
				Message message = new Message();
				Bundle b = new Bundle();
				b.putBoolean("isServerError", true);
				message.setData(b);
				claim.backHandler.sendMessage(message);
			} else {
				JSONObject object = new JSONObject(memberJson);
				if (object.getString("Status").equals("true")) {
					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("memberJson", memberJson);
					b.putBoolean("sendcheckSuccess", true);
					message.setData(b);
					claim.backHandler.sendMessage(message);
				} else {
					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("Othererror", object.getString("Message"));
					message.setData(b);
					claim.backHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a null reply or malformed JSON, sends an empty Bundle, which
			// ClaimResultHandler shows as the generic error toast.
			Message message = new Message();
			Bundle b = new Bundle();
			message.setData(b);
			claim.backHandler.sendMessage(message);
		}
	}
}
