/*
 * When a touch on the confirm-new-password field ends, opens the shared InputInterFace screen,
 * prefilled with the field's current text, so the value is typed there. The result comes back to
 * ModifyPassword. The resultcode is 2 here, versus 0 and 1 in the old- and new-password listeners,
 * and inputtype is 5 for all three.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

/**
 * 打开重新确认密码输入
 */
class ConfirmPasswordTouchListener implements View.OnTouchListener {
	final ModifyPassword modifyPassword;
	ConfirmPasswordTouchListener(ModifyPassword modifyPassword){
		this.modifyPassword = modifyPassword;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putString("inputvalue",modifyPassword.confirmPasswordInput.getText().toString());
			extras.putInt("resultcode", 2);
			extras.putInt("inputtype", 5);
			extras.putInt("inputname",R.string.ConfirmNewPassword);
			intent.putExtras(extras);
			intent.setClass(modifyPassword, InputInterFace.class);
			modifyPassword.startActivityForResult(intent, 0);
			modifyPassword.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
		}
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
	
}
