/*
 * Checks the SMS code typed on ForgotPassword against the phone number on a worker thread and
 * posts the result to registerHandler. A passed check carries only sendSuccess, and a failure
 * carries the error flags and text. Any exception sends an empty bundle instead.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;

class CheckCodeTask implements Runnable
{
	final ForgotPassword password;
	CheckCodeTask(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public void run()
	{
		try
		{
			// 校验短信验证码
			String sendResult = new MemberWebService(password.getApplicationContext()).CheckMessageCode(password.phoneEdit.getText().toString().trim(), password.codeEdit.getText().toString().trim());
			if (sendResult.equals("true"))
			{
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("sendSuccess", true);
				msg.setData(data);
				//给主线程发送一个消息
				password.registerHandler.sendMessage(msg);
			}
			else
			{
				if (sendResult.equals("neterror"))
				{
					password.netError = true;
				}
				if (sendResult.equals("servererror"))
				{
					password.serverError = true;
				}
				else
				{
					password.resultText = sendResult;
				}
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("Othererror", password.resultText);
				data.putBoolean("isServerError", password.serverError);
				data.putBoolean("isNetError", password.netError);
				msg.setData(data);
				// 给主线程发送一个消息
				password.registerHandler.sendMessage(msg);
			}
		}
		catch (Exception ex)
		{
			// The empty bundle makes sendSuccess read false and Othererror read null, so the
			// receiving handler falls through to its generic error toast.
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			//给主线程发送一个消息
			password.registerHandler.sendMessage(msg);
		}
	}
}
