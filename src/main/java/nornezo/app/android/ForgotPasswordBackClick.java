/*
 * Back button listener for ForgotPassword that delegates entirely to backToLogin.
 */
package nornezo.app.android;

import android.view.View;

class ForgotPasswordBackClick implements View.OnClickListener
{
	final ForgotPassword password;

	ForgotPasswordBackClick(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public void onClick(View v)
	{
		password.backToLogin();
	}
}
