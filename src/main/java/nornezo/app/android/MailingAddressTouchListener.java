/*
 * When a touch on the mailing address field ends, starts the InputInterFace screen for a result
 * with request code 0, passing the current address text, result code 4, input type 1 and the
 * address label.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class MailingAddressTouchListener implements View.OnTouchListener {
	final UpdatePersonalInfo activity;

	MailingAddressTouchListener(UpdatePersonalInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent myIntent = new Intent();
			Bundle myBundle = new Bundle();
			myBundle.putString("inputvalue", activity.addressEdit.getText().toString());
			myBundle.putInt("resultcode", 4);
			myBundle.putInt("inputtype", 1);
			myBundle.putInt("inputname", R.string.MailingAddress);
			myIntent.putExtras(myBundle);
			myIntent.setClass(activity, InputInterFace.class);
			activity.startActivityForResult(myIntent, 0);
			// The transition is set right after startActivityForResult so it replaces the default
			// launch animation.
			activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
		return false;
	}
}
