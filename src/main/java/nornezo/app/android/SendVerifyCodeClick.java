/*
 * Validates the phone number on ForgotPassword before requesting a verification code. An empty or
 * invalid number produces one toast, and a valid one shows a progress dialog and starts
 * SendVerifyCodeTask.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class SendVerifyCodeClick implements View.OnClickListener
{
	final ForgotPassword password;

	SendVerifyCodeClick(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public void onClick(View v)
	{
		StringBuilder builder = new StringBuilder();
		if (password.phoneEdit.getText().toString().trim().length() < 1)
		{
			builder.append(password.getText(R.string.suggust_phone) + "\n");
		}
		else
		{
			if (!Utils.isMobilePhone(password.phoneEdit.getText().toString().trim()))
			{
				builder.append(password.getText(R.string.suggust_errorphone) + "\n");
			}
		}
		if (builder.length() > 0)
		{
			// Drops the trailing newline; only one of the two checks can append, so the toast
			// holds a single message.
			Utils.GetToastView(password, builder.subSequence(0, builder.length() - 1).toString());
		}
		else
		{
			password.progressDialog = ProgressDialog.show(password, "发送验证码短信", "发送中..请稍后....", true, true);
			password.progressDialog.setContentView(R.layout.progress);
			password.progressDialog.setCancelable(false);
			//创建新线程
			new Thread(new SendVerifyCodeTask(password)).start();
		}
	}
}
