/*
 * Handles the cancel button of the forgot-gesture dialog built by ForgotPasswordClickListener by
 * dismissing the dialog; the stored forgotClick reference is not read here.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * <p>Title: 取消</p>
 * <p>Description: 取消登陆
 */

class ForgotPasswordCancelListener implements DialogInterface.OnClickListener {

	final ForgotPasswordClickListener forgotClick;

	ForgotPasswordCancelListener(ForgotPasswordClickListener forgotClick) {
		this.forgotClick = forgotClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
