/*
 * Registers the phone number, password and SMS code through MemberWebService and posts one Message
 * to Register.codeHandler. The marker replies neterror and servererror set the matching flag.
 * Otherwise the JSON Status field chooses success, which carries the whole reply as memberJson, or
 * failure, which carries the server's Message text.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class RegisterTask implements Runnable {

	final Register register;

	RegisterTask(Register r) {
		register = r;
	}
	@Override
	public void run() {
		// These inputs are read from the views on this worker thread, not on the UI thread.
		String phone = register.phoneInput.getText().toString().trim();
		String password = register.passwordInput.getText().toString().trim();
		String validatecode = register.codeInput.getText().toString();
		try {
			// 发起注册请求
			MemberWebService memberWebService = new MemberWebService(
					register.getApplicationContext());
			String webServiceValue = memberWebService.UserRegister(phone,
					password, validatecode);// 入参=phone:手机号码
			// password:账户密码
			// code:短信验证码
			// 解析返回值判断是否注册成功
			if (webServiceValue.equals("neterror")) {// 没有找到服务器
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", true);
				msg.setData(bundle);
				register.codeHandler.sendMessage(msg);
			} else if (webServiceValue.equals("servererror")) {// 服务器错误
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isServerError", true);
				msg.setData(bundle);
				register.codeHandler.sendMessage(msg);
			} else {
				JSONObject jsonobject = new JSONObject(webServiceValue);
				// Status is compared with the string "true", so any other value, such as "false",
				// takes the failure branch.
				boolean b = jsonobject.getString("Status").equals("true");
				if (b) {// 注册成功
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("memberJson", webServiceValue);
					// The registerSuccess and memberJson keys are separate from the sendSuccess
					// key used by the code-send flow.
					bundle.putBoolean("registerSuccess", true);
					msg.setData(bundle);
					register.codeHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("Othererror",
							jsonobject.getString("Message"));
					msg.setData(bundle);
					register.codeHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a null reply or JSON without Status, posts an empty Bundle,
			// so every flag reads false.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.setData(bundle);
			register.codeHandler.sendMessage(msg);
		}
	}
}
