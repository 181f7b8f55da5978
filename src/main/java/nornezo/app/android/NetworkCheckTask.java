/*
 * Worker-thread login attempt for DynamicLogin. Success hands off to startLoginThread, and failure
 * posts a message to loginHandler with the result text and error flags.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.utils.Utils;

class NetworkCheckTask implements Runnable
{
	final DynamicLogin login;

	NetworkCheckTask(DynamicLogin login)
	{
		this.login = login;
	}
	@Override
	public void run()
	{
		// 如果登录成功
		if (login.doLogin())
		{
			login.startLoginThread();
		}
		// 如果登录失败
		else
		{
			// 检查网络状态
			if (!Utils.checkNetwork(login))
			{
				login.netError = true;
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("Othererror", login.loginResult);
			data.putBoolean("isNetError", login.netError);
			data.putBoolean("isServerError", login.serverError);
			msg.setData(data);
			//给主线程发送一个消息
			login.loginHandler.sendMessage(msg);
		}
	}
}
