/*
 * Finishes the password reset on the handler's looper thread. It stores the message's flags and
 * text on ForgotPassword and dismisses the progress dialog. It then either toasts success and
 * returns to Login with backTarget or shows one error toast. The register button is re-enabled on
 * both paths.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class ResetPasswordHandler extends Handler
{
	final ForgotPassword password;

	ResetPasswordHandler(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public void handleMessage(Message msg)
	{
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		password.netError = msg.getData().getBoolean("isNetError");
		password.serverError = msg.getData().getBoolean("isServerError");
		password.resultText = msg.getData().getString("Othererror");
		//访问结束 进度条终止
		if (password.progressDialog != null)
		{
			password.progressDialog.dismiss();
		}
		if (sendSuccess)
		{
			// 重置成功 转入登录界面
			Utils.GetToastView(password, "登录密码重设成功!");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", password.backTarget);
			intent.putExtras(bundle);
			intent.setClass(password, Login.class);
			password.startActivity(intent);
			password.finish();
			password.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		else
		{
			// Only the first matching case shows: network error, then server error, then server
			// text, then a generic message when Othererror is missing.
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
		// 启用注册按钮
		password.registerButton.setClickable(true);
	}
}
