/*
 * Submit handler for registration. It reads the code, phone and both password fields and lets
 * Register.validateInput decide. Only after that passes does it disable the button, show a
 * progress dialog and start RegisterTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class RegisterSubmitListener implements
		android.view.View.OnClickListener {

	final Register register;
	RegisterSubmitListener(Register r){
		register = r;
	}

	@Override
	public void onClick(View v) {
		// 获取输入参数
		String validatecode = register.codeInput.getText().toString()
				.trim();
		String phone = register.phoneInput.getText().toString().trim();
		String password_confirm = register.confirmPasswordInput.getText()
				.toString().trim();
		String password = register.passwordInput.getText().toString().trim();
		// 提交前验证
		boolean b_validate = register.validateInput(phone, validatecode, password, password_confirm);

		if (b_validate) {
			// Disabling the button blocks a second submit while the request runs; this listener
			// never re-enables it.
			register.registerButton.setClickable(false);
			register.progressDialog = ProgressDialog.show(register,
					"注册", "注册中..请稍后....", true, true);
			register.progressDialog.setContentView(R.layout.progress);
			register.progressDialog.setCancelable(false);
			new Thread(new RegisterTask(register)).start();// 开始注册
		}
	}

};
