/*
 * Validates the phone number on DynamicLogin before requesting a dynamic SMS password; a valid
 * number shows a progress dialog and starts SendCodeTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class SendCodeClick implements View.OnClickListener
{
	final DynamicLogin login;

	SendCodeClick(DynamicLogin login)
	{
		this.login = login;
	}
	@Override
	public void onClick(View v)
	{
		StringBuilder builder = new StringBuilder();
		if (login.usernameEdit.getText().toString().trim().length() < 1)
		{
			builder.append(login.getText(R.string.suggust_phone) + "\n");
		}
		else
		{
			if (!Utils.isMobilePhone(login.usernameEdit.getText().toString().trim()))
			{
				builder.append(login.getText(R.string.suggust_errorphone) + "\n");
			}
		}
		if (builder.length() > 0)
		{
			// Each appended message ends in a newline, so dropping the last character removes the
			// trailing one, e.g. "A\n" becomes "A".
			Utils.GetToastView(login, builder.subSequence(0, builder.length() - 1).toString());
		}
		else
		{
			login.progressDialog = ProgressDialog.show(login, "发送动态短信密码", "发送中..请稍后....", true, true);
			login.progressDialog.setContentView(R.layout.progress);
			login.progressDialog.setCancelable(false);
			new Thread(new SendCodeTask(login)).start();
		}
	}
}
