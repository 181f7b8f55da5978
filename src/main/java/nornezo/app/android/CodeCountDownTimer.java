/*
 * Countdown that keeps the Register screen's resend-code button disabled and shows the seconds
 * left on it at each tick. When time runs out, it hands the button back to Register.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
	
	final Register register;
	
	public CodeCountDownTimer(Register r, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		register = r;
	}

	@Override
	public void onFinish() {
		//开启重发按钮
		register.resetSendCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		register.resendCodeButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
		register.resendCodeButton.setClickable(false);
		// Integer division truncates, so 119500 ms remaining shows as "119 秒".
		register.resendCodeButton.setText((millisUntilFinished / 1000) + " 秒");
	}
}
