/*
 * When a touch on the new-password field ends, opens InputInterFace prefilled with the field's
 * text, so the value is typed on that screen. The result returns to ModifyPassword with resultcode
 * 1, versus 0 for the old-password and 2 for the confirm listener; inputtype is 5 for all three.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

/**
 * 打开新密码输入
 */
class NewPasswordTouchListener implements View.OnTouchListener {
	final ModifyPassword modifyPassword;
	NewPasswordTouchListener(ModifyPassword modifyPassword){
		this.modifyPassword = modifyPassword;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putString("inputvalue",modifyPassword.newPasswordInput.getText().toString());
			extras.putInt("resultcode", 1);
			extras.putInt("inputtype", 5);
			extras.putInt("inputname",R.string.NewPassword);
			intent.putExtras(extras);
			intent.setClass(modifyPassword, InputInterFace.class);
			modifyPassword.startActivityForResult(intent, 0);
			modifyPassword.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
		}
		// Returning false keeps the touch unconsumed, so the view's default handling still runs.
		return false;
	}
	
}
