/*
 * Countdown for the resend-code button. Each tick greys the button out, disables it and shows the
 * remaining whole seconds; when time runs out, GiftRegister.resetGetCodeButton restores it.
 */
package nornezo.app.guide;

import android.graphics.Color;
import android.os.CountDownTimer;

class SendCodeCountDownTimer extends CountDownTimer
{
	private final GiftRegister giftRegister;

	public SendCodeCountDownTimer(GiftRegister giftRegister,long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.giftRegister  = giftRegister;
	}

	@Override
	public void onFinish()
	{
		giftRegister.resetGetCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		giftRegister.getCodeAgainButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
		giftRegister.getCodeAgainButton.setClickable(false);
		// Integer division truncates, so 59500 ms left shows as 59 秒.
		giftRegister.getCodeAgainButton.setText(millisUntilFinished / 1000 + " 秒");
	}
}
