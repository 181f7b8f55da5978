/*
 * Runs on the thread started by SubmitFeedbackClickListener. It sends the member ID, the OS
 * release and the trimmed feedback text through MemberWebService. It then posts a Message carrying
 * the outcome to the Suggest screen's messageHandler.
 */
package nornezo.app.android;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class FeedbackSubmitTask implements Runnable {
	final Suggest owner;

	FeedbackSubmitTask(Suggest outer) {
		this.owner = outer;
	}

	public void run() {
		String result;
		try {
			Utils utils = new Utils();
			String memberID = utils.GetLocalMemberInfo(
					owner.getApplicationContext()).memberID;
			// A missing or empty local member ID is sent as "0"; otherwise the ID is passed
			// through Utils.JM first.
			if (memberID == null || memberID.equals("")) {
				memberID = "0";
			} else {
				memberID = Utils.JM(memberID);
			}
			result = new MemberWebService(owner.getApplicationContext())
					.MemberMessage(memberID,
							Build.VERSION.RELEASE,
							owner.feedbackInput.getText().toString().trim());
			if (result.equals("true")) {
				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putBoolean("sendSuccess", true);
				msg.setData(b);
				owner.messageHandler.sendMessage(msg);
			} else {
				// Any reply other than "true" is either the "neterror" marker, which sets the
				// network flag, or other text, which is kept as the message to show.
				if (result.equals("neterror")) {
					owner.sending = true;
				} else {
					owner.contactInfo = result;
				}
				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("Othererror", owner.contactInfo);
				b.putBoolean("isNetError", owner.sending);
				msg.setData(b);
				owner.messageHandler.sendMessage(msg);
			}
		} catch (Exception exception) {
			// Any exception posts an empty bundle, which the handler reads as all false with no
			// text, so its generic error toast appears.
			Message msg = new Message();
			Bundle b = new Bundle();// 存放数据
			msg.setData(b);
			owner.messageHandler.sendMessage(msg);
		}
	}
}
