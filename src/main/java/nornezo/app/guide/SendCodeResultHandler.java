/*
 * Handles the reply to a code request on GiftRegister. It records the network and server flags and
 * any message, then dismisses the progress dialog. On success it shows the again button, starts a
 * countdown and moves focus to the code field. Otherwise it toasts the first error, in the order
 * network, server, supplied message, generic.
 */
package nornezo.app.guide;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

class SendCodeResultHandler extends Handler {
	final GiftRegister register;
	SendCodeResultHandler(GiftRegister register){
		this.register=register;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The exist flag is not touched here, so it keeps any value from an earlier register
		// reply.
		register.netError = msg.getData().getBoolean("isNetError");
		register.serverError = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		register.otherError = msg.getData().getString("Othererror");

		if (register.progressDialog != null)
			register.progressDialog.dismiss();

		if (sendSuccess) {
			register.getCodeAgainButton.setVisibility(View.VISIBLE);

			// 2*60*1000 = 120000 ms with 1000 ms ticks gives a two-minute countdown of 120 ticks;
			// the timer is stored on the activity in place of any previous one.
			register.codeCountdown= new SendCodeCountDownTimer(register,2*60 * 1000L, 1000L);
			register.codeCountdown.start();

			Utils.GetToastView(register, "验证码已发送!");
			register.codeEdit.requestFocus();
		} else if (register.netError) {
			Utils.GetToastView(register, "连接失败:请检查您的网络连接!");
		} else if (register.serverError) {
			Utils.GetToastView(register, "服务器访问错误!");
		} else if (register.otherError != null) {
			Utils.GetToastView(register, register.otherError);
		} else {
			Utils.GetToastView(register, "程序发生意外!");
		}
	}
}
