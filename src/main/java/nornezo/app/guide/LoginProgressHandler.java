/*
 * On any message, retitles and rewords the registration progress dialog to say that registration
 * succeeded and login is under way. It needs GiftRegister.progressDialog to be set, because there
 * is no null check.
 */
package nornezo.app.guide;

import android.os.Handler;
import android.os.Message;

class LoginProgressHandler extends Handler {
	final GiftRegister register;

	LoginProgressHandler(GiftRegister register) {
		this.register = register;
	}

	@Override
	public void handleMessage(Message msg) {
		register.progressDialog.setTitle("登 录");
		register.progressDialog.setMessage("注册成功,正在登录..请稍后...");
	}
}
