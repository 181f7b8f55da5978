/*
 * Asks MemberWebService to send a registration SMS code to the number in Register's phone field
 * and posts the outcome to Register.timerHandler. A reply of exactly "true" counts as success. Any
 * other reply sets a flag or the error text on Register, and those values are then copied into the
 * message. The keys match those RegisterCodeHandler reads.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;

class SendCodeTask2 implements Runnable {
	
	final Register register;

	SendCodeTask2(Register r) {
		register = r;
	}
	@Override
	public void run() {
		try {
			// 发起请求
			MemberWebService memberWebService = new MemberWebService(
					register.getApplicationContext());
			String webServiceValue = memberWebService
					.SendMessageCode(register.phoneInput.getText().toString().trim(), "0");// 入参=phone:要输入发送验证码的手机号码
														// 其中type:0是注册时
			// 解析返回值判断是否发送成功
			if (webServiceValue.equals("true")) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("sendSuccess", true);
				msg.setData(bundle);
				register.timerHandler.sendMessage(msg);
			} else {
				if (webServiceValue.equals("neterror")) {// 没找到找服务器
					register.isCodeRequested = true;
				} else if (webServiceValue.equals("servererror")) {// 服务器错误
					register.isCounting = true;
				} else {// 其他
					// Any other reply string is itself shown to the user as the error text.
					register.phoneValue = webServiceValue;
				}
				Message msg = new Message();
				Bundle bundle = new Bundle();
				// The Bundle is filled from Register's fields, so it carries whatever values those
				// fields hold at this moment.
				bundle.putString("Othererror", register.phoneValue);
				bundle.putBoolean("isServerError", register.isCounting);
				bundle.putBoolean("isNetError", register.isCodeRequested);
				msg.setData(bundle);
				register.timerHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// An exception posts an empty Bundle, which the receiver treats as an unexpected
			// failure.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.setData(bundle);
			register.timerHandler.sendMessage(msg);
		}

	}
}
