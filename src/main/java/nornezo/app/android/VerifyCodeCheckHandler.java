/*
 * Handles the verification-code check result. On success it starts ChangePasswordTask on a new
 * thread and leaves the progress dialog open. On failure it dismisses the dialog and shows one
 * error toast. The register button becomes clickable again on both paths.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class VerifyCodeCheckHandler extends Handler
{
	final ForgotPassword password;
	VerifyCodeCheckHandler(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public void handleMessage(Message msg)
	{
		// Missing keys read as false or null.
		password.netError = msg.getData().getBoolean("isNetError");
		password.serverError = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		password.resultText = msg.getData().getString("Othererror");
		if (sendSuccess)
		{
			new Thread(new ChangePasswordTask(password)).start();
		}
		else
		{
			if (password.progressDialog != null)
			{
				password.progressDialog.dismiss();
			}
			if (password.netError)
			{
				Utils.GetToastView(password, "连接失败:请检查您的网络连接!");
			}
			else if (password.serverError)
			{
				Utils.GetToastView(password, "服务器访问错误!");
			}
			else if(password.resultText != null)
			{
				Utils.GetToastView(password, password.resultText);
			}
			else
			{
				Utils.GetToastView(password, "程序发生意外!");
			}
		}
		// 发送完成  启用注册按钮
		password.registerButton.setClickable(true);
	}
}
