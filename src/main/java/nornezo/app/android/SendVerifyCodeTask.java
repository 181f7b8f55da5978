/*
 * Requests a verification SMS for the ForgotPassword phone number on a worker thread and posts the
 * outcome to codeHandler. A "true" reply maps to sendSuccess, and other replies map to the error
 * flags or text.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;

class SendVerifyCodeTask implements Runnable
{
	final ForgotPassword password;

	SendVerifyCodeTask(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public void run()
	{
		try
		{
			// 发送获取动态码数据
			String sendResult = new MemberWebService(password.getApplicationContext()).SendMessageCode(password.phoneEdit.getText().toString().trim(), "1");
			if (sendResult.equals("true"))
			{
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("sendSuccess", true);
				msg.setData(data);
				//给主线程发送一个消息
				password.codeHandler.sendMessage(msg);
			}
			else
			{
				// Each failure updates only one of netError, serverError or resultText; the other
				// two keep whatever the activity already held when the bundle is built.
				if (sendResult.equals("neterror"))
				{
					password.netError = true;
				}
				else if (sendResult.equals("servererror"))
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
				password.codeHandler.sendMessage(msg);
			}
		}
		catch (Exception ex)
		{
			// An exception sends an empty bundle, so the receiver sees sendSuccess false and
			// Othererror null and shows its generic toast.
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			//给主线程发送一个消息
			password.codeHandler.sendMessage(msg);
		}
	}
}
