/*
 * Reads and trims the three password fields and lets ModifyPassword.validatePasswords decide
 * whether to go on. If validation passes, it starts PasswordChangeTask on a new thread behind a
 * progress dialog.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 确定修改密码
 * 将执行子线程提交修改内容
 */
class SubmitPasswordClickListener implements View.OnClickListener {
	final ModifyPassword modifyPassword;
	SubmitPasswordClickListener(ModifyPassword modifyPassword){
		this.modifyPassword = modifyPassword;
	}
	@Override
	public void onClick(View arg0) {
		String OldPassword = modifyPassword.oldPasswordInput.getText().toString().trim();
		String NewPassword = modifyPassword.newPasswordInput.getText().toString().trim();
		String ConfirmNewPassword = modifyPassword.confirmPasswordInput.getText().toString().trim();
		boolean validateSuccess = modifyPassword.validatePasswords(OldPassword,NewPassword,ConfirmNewPassword);
		if(validateSuccess){
			// Disabling the button first keeps another tap from starting a second request while
			// this one runs; PasswordResultHandler makes it clickable again.
			modifyPassword.updateButton.setClickable(false);
			modifyPassword.progressDialog = ProgressDialog.show(modifyPassword, "修改登录密码", "修改请求提交中..请稍后....", true,true);
			modifyPassword.progressDialog.setContentView(R.layout.progress);
			modifyPassword.progressDialog.setCancelable(false);
			Thread taskThread = new Thread(new PasswordChangeTask(modifyPassword));
			taskThread.start();
		}
		
	}
}
