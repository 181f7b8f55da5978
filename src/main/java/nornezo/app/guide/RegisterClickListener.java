/*
 * Register-button handler on GiftRegister. It trims the four form fields and lets validateForm
 * decide whether to go on. If so, it locks the button, shows a blocking progress dialog and runs
 * RegisterRunnable on a new thread.
 */
package nornezo.app.guide;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.app.android.R;

class RegisterClickListener implements View.OnClickListener
{
	private final GiftRegister giftRegister;

	RegisterClickListener(GiftRegister giftRegister)
	{
		this.giftRegister = giftRegister;
	}

	@Override
	public void onClick(View v)
	{
		String checkcode = giftRegister.codeEdit.getText().toString().trim();
		String mobile = giftRegister.phoneEdit.getText().toString().trim();
		String password2 = giftRegister.confirmPasswordEdit.getText().toString().trim();
		String password = giftRegister.passwordEdit.getText().toString().trim();

		if (giftRegister.validateForm(mobile, checkcode, password, password2))
		{
			// The button is disabled before the thread starts, so a second tap cannot send a
			// duplicate registration while one is in flight.
			giftRegister.registerButton.setClickable(false);
			giftRegister.progressDialog = ProgressDialog.show(giftRegister, "注册", "注册中..请稍后....", true, true);
			giftRegister.progressDialog.setContentView(R.layout.progress);
			giftRegister.progressDialog.setCancelable(false);
			new Thread(new RegisterRunnable(giftRegister)).start(); // 进行注册操作
		}
	}
}
