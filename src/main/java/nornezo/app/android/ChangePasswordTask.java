/*
 * Runs off the main thread to submit the new password for the phone number typed on the
 * ForgotPassword screen. It then reports the outcome to the activity's resetHandler as a message
 * bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;

class ChangePasswordTask implements Runnable
{
	final ForgotPassword password;

	ChangePasswordTask(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public void run()
	{
		//获取账户密码信息
		String currentPassword = "";
		String uno = password.phoneEdit.getText().toString().trim();
		String newPassword = password.passwordEdit.getText().toString().trim();
		// 操作结果
		String changeResult = new MemberWebService(password.getApplicationContext()).ChangePassword("0", uno, currentPassword, newPassword);
		// Any reply other than "true" is a failure. "neterror" and "servererror" set the matching
		// flag, and any other text is stored as resultText and sent as Othererror, e.g. a reply
		// "x" reaches the handler as Othererror "x".
		if (changeResult.equals("true"))
		{
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putBoolean("sendSuccess", true);
			msg.setData(data);
			//给主线程发送一个消息
			password.resetHandler.sendMessage(msg);
		}
		else
		{
			if (changeResult.equals("neterror"))
			{
				password.netError = true;
			}
			else if (changeResult.equals("servererror"))
			{
				password.serverError = true;
			}
			else
			{
				password.resultText = changeResult;
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("Othererror", password.resultText);
			data.putBoolean("isServerError", password.serverError);
			data.putBoolean("isNetError", password.netError);
			msg.setData(data);
			// 给主线程发送一个消息
			password.resetHandler.sendMessage(msg);
		}
	}
}
