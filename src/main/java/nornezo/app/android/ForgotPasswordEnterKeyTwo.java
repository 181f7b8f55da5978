/*
 * Makes the keyboard's Done action on ForgotPassword press registerButton; returning false reports
 * the event as unconsumed so default handling still runs.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgotPasswordEnterKeyTwo implements TextView.OnEditorActionListener
{
	final ForgotPassword password;

	ForgotPasswordEnterKeyTwo(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			password.registerButton.performClick();
		}
		return false;
	}
}
