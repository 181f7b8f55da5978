/*
 * Makes the keyboard's Done action submit the dynamic login form by clicking loginButton;
 * returning false leaves the event unconsumed so default handling still runs.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DynamicLoginEnterKey implements TextView.OnEditorActionListener
{
	final DynamicLogin login;

	DynamicLoginEnterKey(DynamicLogin login)
	{
		this.login = login;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			login.loginButton.performClick();
		}
		return false;
	}
}
