/*
 * On click, builds and shows a prompt asking the user to log in again. The positive button goes to
 * ForgotPasswordConfirmListener and the negative button to ForgotPasswordCancelListener, and both
 * receive this listener so they can reach the GestureManage activity.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

/**
 * <p>Title: 忘记手势密码操作</p>
 * <p>Description: 忘记手势密码，提示重新登录</p>
 */

class ForgotPasswordClickListener implements View.OnClickListener {
	final GestureManage gestureManage;

	ForgotPasswordClickListener(GestureManage gestureManage) {
		this.gestureManage = gestureManage;
	}

	@Override
	public void onClick(View v) {

		AlertDialogBuilder builder = new AlertDialogBuilder(gestureManage);
		builder.setMessage("忘记手势密码请重新登录!");
		builder.setTitle("提示");
		builder.setPositiveButton("重新登录", new ForgotPasswordConfirmListener(
				this));

		builder.setNegativeButton("取消", new ForgotPasswordCancelListener(this));

		builder.create().show();
	}
}
