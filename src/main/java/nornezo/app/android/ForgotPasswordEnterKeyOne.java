/*
 * Makes the keyboard's Done action on ForgotPassword press getCodeButton; returning false reports
 * the event as unconsumed so default handling still runs.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgotPasswordEnterKeyOne implements TextView.OnEditorActionListener
{
	final ForgotPassword password;

	ForgotPasswordEnterKeyOne(ForgotPassword password)
	{
		this.password = password;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			password.getCodeButton.performClick();
		}
		return false;
	}
}
