/*
 * Turns a code-send result Message into UI. It copies the error flags and text onto Register and
 * dismisses the progress dialog. On success it starts a 120-second resend countdown; on failure it
 * toasts the first matching error.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

class RegisterCodeHandler extends Handler {

	final Register register;
	RegisterCodeHandler(Register r) {
		register = r;
	}

	public void handleMessage(Message msg) {
		// The flags are overwritten on every message, and missing keys read as false or null. An
		// empty message from a caught exception therefore ends at the generic toast.
		register.isCodeRequested = msg.getData().getBoolean("isNetError");
		register.isCounting = msg.getData().getBoolean("isServerError");
		boolean isLoaded = msg.getData().getBoolean("sendSuccess");
		register.phoneValue = msg.getData().getString("Othererror");

		if (register.progressDialog != null)
			register.progressDialog.dismiss();
		if (isLoaded) {
			register.resendCodeButton.setVisibility(View.VISIBLE);
			// 重发控制于倒计时终止
			register.codeTimer = new CodeCountDownTimer(register, 120000,
					1000);
			register.codeTimer.start();
			Utils.GetToastView(register, "验证码已发送!");
			register.codeInput.requestFocus();
		} else {
			if (register.isCodeRequested) {
				Utils.GetToastView(register, "连接失败:请检查您的网络连接!");
			} else if (register.isCounting) {
				Utils.GetToastView(register, "服务器访问错误!");
			} else if (register.phoneValue != null) {
				Utils.GetToastView(register, register.phoneValue);
			} else {
				Utils.GetToastView(register, "程序发生意外!");
			}
		}
	}
};
