/*
 * Handles the verification-SMS result on ForgotPassword by storing the flags and text and
 * dismissing the progress dialog. On success it shows the resend button, starts a
 * VerifyCountdownTimer and focuses the code field; otherwise it shows one error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

class VerifyCodeSentHandler extends Handler
{
	final ForgotPassword password;
	VerifyCodeSentHandler(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public void handleMessage(Message msg)
	{
		password.netError = msg.getData().getBoolean("isNetError");
		password.serverError = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		password.resultText = msg.getData().getString("Othererror");
		if (password.progressDialog != null)
		{
			password.progressDialog.dismiss();
		}
		if (sendSuccess)
		{
			password.regetCodeButton.setVisibility(View.VISIBLE);
			// Each success builds a fresh timer in session: 120000 ms in 1000 ms steps, roughly
			// 120 ticks.
			password.session = new VerifyCountdownTimer(password, 120000, 1000);
			password.session.start();
			Utils.GetToastView(password, "验证码已发送!");
			password.codeEdit.requestFocus();
		}
		else
		{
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
	}
}
