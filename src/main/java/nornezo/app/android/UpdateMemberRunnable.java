/*
 * Runs on a worker thread and sends the edited personal info to MemberWebService.UpdateMember
 * under the locally stored member id, first turning the sex and document type texts into
 * one-letter codes. The result becomes a Message for the activity's messageHandler: sendSuccess
 * for the text true, otherwise an Othererror text and an isNetError flag, which are also written
 * to the activity's fields.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class UpdateMemberRunnable implements Runnable {
	final UpdatePersonalInfo activity;

	UpdateMemberRunnable(UpdatePersonalInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String memberId = Utils.JM(new Utils().GetLocalMemberInfo(activity.getApplicationContext()).memberId);
			MemberWebService myWebService = new MemberWebService(activity.getApplicationContext());
			// The male text maps to M and the female text to F; any other text is sent as the
			// initial value.
			String sex = "男";
			if (activity.sexEdit.getText().toString().equals("男")) {
				sex = "M";
			} else if (activity.sexEdit.getText().toString().equals("女")) {
				sex = "F";
			}
			// ID card, passport and other map to I, P and O; unmatched text stays I.
			String documentType = "I";
			if (activity.documentTypeEdit.getText().toString().equals("身份证")) {
				documentType = "I";
			} else if (activity.documentTypeEdit.getText().toString().equals("护照")) {
				documentType = "P";
			} else if (activity.documentTypeEdit.getText().toString().equals("其他")) {
				documentType = "O";
			}
			String result = myWebService.UpdateMember(memberId, activity.trueNameEdit.getText().toString(), sex, documentType,
					activity.documentNumberEdit.getText().toString(), activity.birthdayEdit.getText().toString(), activity.phoneEdit.getText()
							.toString(), activity.emailEdit.getText().toString(), activity.addressEdit.getText().toString(), activity);

			if (result.equals("true")) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("sendSuccess", true);
				msg.setData(bundle);
				activity.messageHandler.sendMessage(msg);
			} else {
				// A network error keeps the previous lastBirthdayText, so that earlier text
				// travels with the flag.
				if (result.equals("neterror"))
					activity.isLoading = true;
				else {
					activity.isLoading = false;
					activity.lastBirthdayText = result;
				}
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("Othererror", activity.lastBirthdayText);
				bundle.putBoolean("isNetError", activity.isLoading);
				msg.setData(bundle);
				activity.messageHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.setData(new Bundle());
			activity.messageHandler.sendMessage(msg);
		}
	}
}
