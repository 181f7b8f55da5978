/*
 * Checks the phone number and, if it is valid, shows a progress dialog and requests an SMS code on
 * a SendCodeTask2 thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class RegisterCodeClickListener implements
		android.view.View.OnClickListener {

	final Register register;
	RegisterCodeClickListener(Register r){
		register = r;
	}

	@Override
	public void onClick(View v) {
		StringBuilder register_alert = new StringBuilder();
		// At most one message is added: one for empty input, or one for a number that
		// Utils.isMobilePhone rejects.
		if (register.phoneInput.getText().toString().trim().length() < 1) {
			register_alert.append(register.getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(
				register.phoneInput.getText().toString().trim())) {
			register_alert.append(register.getText(R.string.suggust_errorphone) + "\n");
		}
		if (register_alert.length() > 0) {
			// Each message ends in a newline, and dropping the last character removes it, so the
			// single message shows without a trailing line break.
			Utils.GetToastView(register,
					register_alert.subSequence(0, register_alert.length() - 1)
							.toString());
		} else {
			register.progressDialog = ProgressDialog.show(register, "发送短信验证码",
					"发送中..请稍后....", true, true);
			register.progressDialog.setContentView(R.layout.progress);
			register.progressDialog.setCancelable(false);
			new Thread(new SendCodeTask2(register)).start();
		}
	}

}
