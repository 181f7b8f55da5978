/*
 * Shows the outcome of a password change on ModifyPassword after the worker reports back. Flags go
 * into activity fields: the network error into hasError, success into isBusy and the server text
 * into pendingValue. The progress dialog then closes and one message is toasted; on success, all
 * three fields are cleared.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * 完成密码修改提交
 */
class PasswordResultHandler extends Handler {
	final ModifyPassword modifyPassword;
	PasswordResultHandler(ModifyPassword modifyPassword){
		this.modifyPassword = modifyPassword;
	}
	@Override
	public void handleMessage(Message msg) {
		modifyPassword.hasError = msg.getData().getBoolean("isNetError");
		modifyPassword.isBusy = msg.getData().getBoolean("isUpdateSuccess");
		modifyPassword.pendingValue = msg.getData().getString("Othererror");
		if(modifyPassword.progressDialog!=null){
			modifyPassword.progressDialog.dismiss();
		}
		if(modifyPassword.isBusy){
			modifyPassword.oldPasswordInput.setText("");
			modifyPassword.newPasswordInput.setText("");
			modifyPassword.confirmPasswordInput.setText("");
			Utils.GetToastView(modifyPassword, "您的登录密码修改成功!");
		}else if(modifyPassword.hasError){
			Utils.GetToastView(modifyPassword, "连接失败:请检查您的网络连接!");
		}else if(modifyPassword.pendingValue!=null){
			Utils.GetToastView(modifyPassword, modifyPassword.pendingValue);
		}else{
			Utils.GetToastView(modifyPassword, "程序发生意外!");
		}
		// The button is re-enabled in every branch, undoing the setClickable(false) that
		// SubmitPasswordClickListener applied before the request started.
		modifyPassword.updateButton.setClickable(true);
	}
	
}
