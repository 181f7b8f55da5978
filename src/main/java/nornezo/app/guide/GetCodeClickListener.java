/*
 * Serves both the get-code and get-code-again buttons. It checks the trimmed phone number and
 * toasts the problem when the number is empty or not a mobile number. Otherwise it shows a
 * progress dialog and starts SendCodeRunnable on a new thread.
 */
package nornezo.app.guide;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class GetCodeClickListener implements View.OnClickListener {
	final GiftRegister register;
	GetCodeClickListener(GiftRegister register){
		this.register=register;
	}
	
	@Override
	public void onClick(View v) {
		
		StringBuilder str = new StringBuilder();
		if (register.phoneEdit.getText().toString().trim().length() < 1) {
			str.append(register.getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(register.phoneEdit.getText().toString().trim())) {
			str.append(register.getText(R.string.suggust_errorphone) + "\n");
		}
		if (str.length() > 0) {
			// Each message ends in "\n", so dropping the last character removes only the final
			// newline.
			Utils.GetToastView(register,str.subSequence(0, str.length() - 1).toString());
			
		} else {
			// The true passed as cancelable here is overridden by setCancelable(false) two steps
			// later, so back cannot close the dialog; SendCodeResultHandler dismisses it.
			register.progressDialog = ProgressDialog.show(register, "发送短信验证码","发送中..请稍后....", true, true);
			// 为进度框设置布局
			register.progressDialog.setContentView(R.layout.progress);
			// 设置是否可以通过点击Back键取消
			register.progressDialog.setCancelable(false);

			new Thread(new SendCodeRunnable(register)).start();
		}
	}
}
