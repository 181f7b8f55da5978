/*
 * Requests a dynamic SMS password for the DynamicLogin phone number on a worker thread and posts
 * the outcome to dismissHandler. Success sends only sendSuccess, and failure sends the error flags
 * and text. An exception sends an empty bundle, which the receiver treats as a generic error.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;

class SendCodeTask implements Runnable
{
	final DynamicLogin login;

	SendCodeTask(DynamicLogin login)
	{
		this.login = login;
	}
	@Override
	public void run()
	{
		try
		{
			// 发送获取动态码数据
			String sendResult = new MemberWebService(login.getApplicationContext()).SendMessageCode(login.usernameEdit.getText().toString().trim(), "2");
			if (sendResult.equals("true"))
			{
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("sendSuccess", true);
				msg.setData(data);
				//给主线程发送一个消息
				login.dismissHandler.sendMessage(msg);
			}
			else
			{
				// "neterror" and "servererror" set their flag, and any other reply is kept as
				// loginResult and sent as Othererror.
				if (sendResult.equals("neterror"))
				{
					login.netError = true;
				}
				else if (sendResult.equals("servererror"))
				{
					login.serverError = true;
				}
				else
				{
					login.loginResult = sendResult;
				}
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("Othererror", login.loginResult);
				data.putBoolean("isServerError", login.serverError);
				data.putBoolean("isNetError", login.netError);
				msg.setData(data);
				// 给主线程发送一个消息
				login.dismissHandler.sendMessage(msg);
			}
		}
		catch (Exception ex)
		{
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			//给主线程发送一个消息
			login.dismissHandler.sendMessage(msg);
		}
	}
}
