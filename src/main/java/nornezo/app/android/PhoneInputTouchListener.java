/*
 * When a touch on the phone field ends, starts the InputInterFace screen for a result with request
 * code 0, sending the current phone text, result code 1, input type 2 and the phone label.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class PhoneInputTouchListener implements View.OnTouchListener {
	final UpdatePersonalInfo activity;

	PhoneInputTouchListener(UpdatePersonalInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent myIntent = new Intent();
			Bundle myBundle = new Bundle();
			myBundle.putString("inputvalue", activity.phoneEdit.getText().toString());
			myBundle.putInt("resultcode", 1);
			myBundle.putInt("inputtype", 2);
			myBundle.putInt("inputname", R.string.Phone);
			myIntent.putExtras(myBundle);
			myIntent.setClass(activity, InputInterFace.class);
			activity.startActivityForResult(myIntent, 0);
			activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
		// Returning false lets the field go on processing the same touch event after the screen is
		// launched.
		return false;
	}
}
