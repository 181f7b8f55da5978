/*
 * Worker thread that requests the conditions for one plan code and posts a single Message with the
 * outcome to the activity's dialogHandler. The reply is either a network or server error marker,
 * or JSON whose Status field chooses the branch. On success the whole JSON is forwarded as
 * paramsJson; on failure its Message text is forwarded as the error. These keys are the ones
 * RobSuccessNavHandler reads.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class PlanCodeConditionThread extends Thread implements Runnable {

	/**
	 * Fixed at construction; InsuranceRuleClickListener passes the activity's insuranceId.
	 */
	private String planCode;
	final RobSuccess robSuccess;

	public PlanCodeConditionThread(RobSuccess r, String planCode) {
		robSuccess = r;
		this.planCode = planCode;
	}

	@Override
	public void run() {
		try {
			MemberWebService memberWebService = new MemberWebService(
					robSuccess.getApplicationContext());
			String webServiceMemberValue = memberWebService
					.GetPlanCodeCondition(planCode);
			// 入参=planCode:方案号码
			if (webServiceMemberValue.equals("neterror")) {
				// 网络连接是断开的，需要提示用户
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", true);
				msg.setData(bundle);
				robSuccess.dialogHandler.sendMessage(msg);
			} else if (webServiceMemberValue.equals("servererror")) {
				// 服务器错误
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isServerError", true);
				msg.setData(bundle);
				robSuccess.dialogHandler.sendMessage(msg);
			} else {
				// 其它情况
				JSONObject jsonobject = new JSONObject(webServiceMemberValue);
				if (jsonobject.getString("Status").equals("true")) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					// The raw reply is passed on whole, and the receiver parses its Remark field
					// again.
					bundle.putString("paramsJson", webServiceMemberValue);
					bundle.putBoolean("sendSuccess", true);
					msg.setData(bundle);
					robSuccess.dialogHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					// A Status other than the string "true" turns the server's Message text into
					// the error shown to the user.
					bundle.putString("Othererror", jsonobject.getString("Message"));
					msg.setData(bundle);
					robSuccess.dialogHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// An empty Bundle reads as all flags false and no error text, which the receiver
			// treats as an unexpected failure. This covers a null reply and a missing Status
			// field.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.setData(bundle);
			robSuccess.dialogHandler.sendMessage(msg);
		}

	}

}
