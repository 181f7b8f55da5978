/*
 * On any message, this handler retitles Register's existing progress dialog and changes its text.
 * It never creates or dismisses the dialog, so register.progressDialog must already be set or it
 * throws.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class RegisterLoginProgressHandler extends Handler {
	
	final Register register;
	
	RegisterLoginProgressHandler(Register register){
		this.register = register;
	}
	
	@Override
	 public void handleMessage(Message msg) 
	 {
	     register.progressDialog.setTitle("登 录");
	     register.progressDialog.setMessage("注册成功,正在登录..请稍后...");
	 }
}
