/*
 * Main-thread step after a claim save: it dismisses the progress dialog, works out success and the
 * text to show from the raw reply, then toasts and, on success, finishes the activity.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

/**
 * The claim upload screens' answer to their save (posted to the main thread): the web service's
 * reply, "true" or a JSON Status/Message, is shown; a saved claim closes the screen with result 1,
 * which InsuranceDetailView takes as a claim sent.
 */
class ClaimSavedRunnable implements Runnable {
	final Activity upload;
	final ProgressDialog dialog;
	final String result;

	ClaimSavedRunnable(Activity upload, ProgressDialog dialog, String result) {
		this.upload = upload;
		this.dialog = dialog;
		this.result = result;
	}

	@Override
	public void run() {
		if (dialog != null)
			dialog.dismiss();
		String message = result;
		// A plain reply counts as saved only when it is exactly "true"; a plain "false" reply
		// toasts the word "false".
		boolean saved = result.equals("true");
		try {
			if (result.startsWith("{")) {
				JSONObject json = new JSONObject(result);
				saved = json.getString("Status").equals("true");
				message = json.getString("Message");
			}
		} catch (Exception e) {
			// Unparseable JSON or a missing Status or Message key ends in the server error toast,
			// as does a plain reply of servererror.
			message = "servererror";
		}
		// Tested before the message, because a net error reply never starts with a brace and would
		// otherwise be toasted as the raw word.
		if (result.equals("neterror")) {
			Utils.GetToastView(upload, Utils.netErrorStr);
		} else if (message.equals("servererror")) {
			Utils.GetToastView(upload, Utils.serverErrorStr);
		} else if (!saved) {
			Utils.GetToastView(upload, message);
		} else {
			Utils.GetToastView(upload, "理赔资料提交成功!");
			upload.setResult(1);
			upload.finish();
			upload.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
	}
}
