/*
 * Drives the resend button countdown on DynamicLogin. Each tick greys and disables the button and
 * shows the whole seconds left, and the finish hands the button to resetRegetCodeButton.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.CountDownTimer;

class CodeCountdownTimer extends CountDownTimer
{
	final DynamicLogin login;

	public CodeCountdownTimer(DynamicLogin login,long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.login = login;
	}
	@Override
	public void onFinish()
	{
		login.resetRegetCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		login.regetCodeButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
		login.regetCodeButton.setClickable(false);
		// Integer division truncates, e.g. 59500 ms left shows "59 秒".
		login.regetCodeButton.setText((millisUntilFinished / 1000) + " 秒");
	}
}
