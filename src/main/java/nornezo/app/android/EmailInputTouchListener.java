/*
 * When a touch on the email field ends, starts the InputInterFace screen for a result with request
 * code 0, passing the field's current text, result code 3, input type 3 and the email label, then
 * plays a right-to-left slide.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class EmailInputTouchListener implements View.OnTouchListener {
	final UpdatePersonalInfo activity;

	EmailInputTouchListener(UpdatePersonalInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent myIntent = new Intent();
			Bundle myBundle = new Bundle();
			myBundle.putString("inputvalue", activity.emailEdit.getText().toString());
			myBundle.putInt("resultcode", 3);
			myBundle.putInt("inputtype", 3);
			myBundle.putInt("inputname", R.string.Email);
			myIntent.putExtras(myBundle);
			myIntent.setClass(activity, InputInterFace.class);
			activity.startActivityForResult(myIntent, 0);
			activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
		// False keeps the event unconsumed for the field itself.
		return false;
	}
}
