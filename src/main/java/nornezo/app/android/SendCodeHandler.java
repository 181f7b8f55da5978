/*
 * Handles SendCodeTask's reply on the handler's looper thread by copying the flags and text onto
 * DynamicLogin and dismissing the progress dialog. On success it starts the resend countdown and
 * moves focus to the password field; otherwise it shows one error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

class SendCodeHandler extends Handler
{
	final DynamicLogin login;
	SendCodeHandler(DynamicLogin login)
	{
		this.login = login;
	}
	@Override
	public void handleMessage(Message msg)
	{
		login.netError = msg.getData().getBoolean("isNetError");
		login.serverError = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		login.loginResult = msg.getData().getString("Othererror");
		if (login.progressDialog != null)
		{
			login.progressDialog.dismiss();
		}
		if (sendSuccess)
		{
			login.regetCodeButton.setVisibility(View.VISIBLE);
			// 120000 ms counted in 1000 ms steps gives about 120 one-second ticks on the resend
			// button.
			login.session = new CodeCountdownTimer(login, 120000, 1000);
			login.session.start();
			Utils.GetToastView(login, "动态短信密码已发送!");
			login.passwordEdit.requestFocus();
		}
		else
		{
			if (login.netError)
			{
				Utils.GetToastView(login, "连接失败:请检查您的网络连接!");
			}
			else if (login.serverError)
			{
				Utils.GetToastView(login, "服务器访问错误!");
			}
			else if(login.loginResult != null)
			{
				Utils.GetToastView(login, login.loginResult);
			}
			else
			{
				Utils.GetToastView(login, "程序发生意外!");
			}
		}
	}
}
