/*
 * Starts the password reset on ForgotPassword. It reads the four fields and lets
 * checkRegisterInput validate them. Only then does it disable the button, show a non-cancelable
 * progress dialog and start CheckCodeTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class ResetPasswordClick implements View.OnClickListener
{
	final ForgotPassword password;

	ResetPasswordClick(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public void onClick(View v)
	{
		String validation = password.codeEdit.getText().toString().trim();
		String phone = password.phoneEdit.getText().toString().trim();
		String newpass = password.confirmPasswordEdit.getText().toString().trim();
		String confirmPassword = password.passwordEdit.getText().toString().trim();
		if(password.checkRegisterInput(phone, validation, confirmPassword, newpass))
		{
			// The button stays unclickable until a handler re-enables it, which keeps a second tap
			// from starting a parallel reset.
			password.registerButton.setClickable(false);
			password.progressDialog = ProgressDialog.show(password, "找回密码", "重设中..请稍后....", true, true);
			password.progressDialog.setContentView(R.layout.progress);
			password.progressDialog.setCancelable(false);
			new Thread(new CheckCodeTask(password)).start();
		}
	}
}
