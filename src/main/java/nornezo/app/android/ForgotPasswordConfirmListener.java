/*
 * Confirms the forgot-gesture prompt: clears the stored lock and member ID, then replaces
 * GestureManage with the Login screen.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import nornezo.android.utils.Utils;

/**
 * <p>Title: 忘记手势确定跳转至登陆页面</p>
 * <p>Description: 忘记手势确定跳转至登陆页面
 */

class ForgotPasswordConfirmListener implements DialogInterface.OnClickListener {

	final ForgotPasswordClickListener forgotClick;

	ForgotPasswordConfirmListener(ForgotPasswordClickListener forgotClick) {
		this.forgotClick = forgotClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Lock and member ID are cleared before navigation, so the login screen starts with no
		// saved gesture or member.
		forgotClick.gestureManage.lockManager.clearLock();
		new Utils().clearMemberID(forgotClick.gestureManage
				.getApplicationContext());
		Intent intent = new Intent();
		Bundle mbundle = new Bundle();
		// The extra key is spelled "backacitvicy", and whatever reads it must use that exact
		// spelling.
		mbundle.putString("backacitvicy", "personalinfo");
		intent.putExtras(mbundle);
		intent.setClass(forgotClick.gestureManage, Login.class);
		// finish follows startActivity so GestureManage leaves the back stack; the slide
		// transition is overridden afterward.
		forgotClick.gestureManage.startActivity(intent);
		forgotClick.gestureManage.finish();
		forgotClick.gestureManage.overridePendingTransition(
				R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
