/*
 * Confirms the forgot-gesture prompt shown over InstonyActivity: clears the saved lock pattern and
 * member ID, then opens Login and finishes the activity.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.utils.Utils;

/**
 * <p>Title: 重新登录</p>
 * <p>Description: 重新登录
 */

class InstonyForgotConfirmListener implements DialogInterface.OnClickListener {

	final InstonyForgotListener forgotCallback;

	InstonyForgotConfirmListener(InstonyForgotListener forgotCallback) {
		this.forgotCallback = forgotCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// A new LockPatternStore on the application context clears the lock here, whereas
		// ForgotPasswordConfirmListener uses the activity's existing lockManager.
		new LockPatternStore(forgotCallback.instonyActivity
				.getApplicationContext()).clearLock();
		new Utils().clearMemberID(forgotCallback.instonyActivity
				.getApplicationContext());
		Intent intent = new Intent();
		Bundle mbundle = new Bundle();
		// "backacitvicy" is set to "unlock" here, not to "personalinfo", which marks this path
		// apart from the GestureManage one.
		mbundle.putString("backacitvicy", "unlock");
		intent.putExtras(mbundle);
		intent.setClass(forgotCallback.instonyActivity, Login.class);
		forgotCallback.instonyActivity.startActivity(intent);
		forgotCallback.instonyActivity.finish();
		forgotCallback.instonyActivity.overridePendingTransition(
				R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
