/*
 * Runs off the UI thread to ask MemberWebService to remove the insurant whose id the activity
 * holds. It then reports the outcome to the activity's handler as a Message whose bundle carries
 * either sendSuccess or an Othererror text with an isNetError flag, updating saving or resultText
 * on the activity before posting.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;

class RemoveInsurantRunnable implements Runnable {
	final AddInsuredPeople activity;

	RemoveInsurantRunnable(AddInsuredPeople activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			MemberWebService myWS = new MemberWebService(activity.getApplicationContext());
			String result = myWS.RemoveInsurant(activity.id);
			// The network-error case sets saving to true and sends the existing resultText, which
			// this branch leaves unchanged.
			if (result.equals("neterror")) {
				activity.saving = true;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("Othererror", activity.resultText);
				bundle.putBoolean("isNetError", activity.saving);
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
				return;
			}

			if (result.equals("servererror")) {
				activity.resultText = result;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("Othererror", activity.resultText);
				bundle.putBoolean("isNetError", activity.saving);
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
				return;
			}

			if (result.equals("true")) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("sendSuccess", true);
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
			} else {
				activity.resultText = result;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("Othererror", activity.resultText);
				bundle.putBoolean("isNetError", activity.saving);
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			// Any exception, including a null result reaching equals, posts a message with an
			// empty bundle, so none of the keys are present.
			Message msg = new Message();
			Bundle bundle = new Bundle();

			msg.setData(bundle);
			activity.handler.sendMessage(msg);
		}
	}
}
