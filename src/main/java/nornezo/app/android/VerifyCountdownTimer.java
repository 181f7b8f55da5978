/*
 * Countdown for the ForgotPassword resend button. Each tick greys and disables the button and
 * shows the whole seconds left, and onFinish hands the button to resetRegetCodeButton.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.CountDownTimer;

class VerifyCountdownTimer extends CountDownTimer
{
	final ForgotPassword password;

	public VerifyCountdownTimer(ForgotPassword password,long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.password = password;
	}
	@Override
	public void onFinish()
	{
		password.resetRegetCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		password.regetCodeButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
		password.regetCodeButton.setClickable(false);
		// The division truncates, e.g. 1999 ms left shows "1 秒".
		password.regetCodeButton.setText((millisUntilFinished / 1000) + " 秒");
	}
}
