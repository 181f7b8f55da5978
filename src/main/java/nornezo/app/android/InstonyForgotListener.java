/*
 * Implements ForgotListener for InstonyActivity: when the user reports a forgotten gesture, it
 * shows a re-login prompt. The positive button goes to InstonyForgotConfirmListener and the
 * negative button to DialogDismissListener2, and each holds this listener so it can reach the
 * activity.
 */
package nornezo.app.android;

import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.tools.lock.ForgotListener;

/**
 * <p>Title: 忘记手势密码操作</p>
 * <p>Description: 忘记手势密码，提示重新登录
 */

class InstonyForgotListener implements ForgotListener {
	final InstonyActivity instonyActivity;

	InstonyForgotListener(InstonyActivity instonyActivity) {
		this.instonyActivity = instonyActivity;
	}

	@Override
	public void OnForgot() {
		AlertDialogBuilder builder = new AlertDialogBuilder(instonyActivity);
		builder.setMessage("忘记手势密码请重新登录!");
		builder.setTitle("提示");
		builder.setPositiveButton("重新登录", new InstonyForgotConfirmListener(
				this));

		builder.setNegativeButton("取消", new DialogDismissListener2(this));

		builder.create().show();
	}

}
