/*
 * When a touch on the document number field ends, starts the InputInterFace screen for a result
 * with request code 0, passing the field's text, result code 2 and an input type that depends on
 * the document type field.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class DocumentNumberTouchListener implements View.OnTouchListener {
	final UpdatePersonalInfo activity;

	DocumentNumberTouchListener(UpdatePersonalInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent myIntent = new Intent();
			Bundle myBundle = new Bundle();
			myBundle.putString("inputvalue", activity.documentNumberEdit.getText().toString());
			myBundle.putInt("resultcode", 2);
			// The ID-card type text asks for input type 4; any other text, including an empty
			// field, gets 1.
			if (activity.documentTypeEdit.getText().toString().equals("身份证")) {
				myBundle.putInt("inputtype", 4);
			} else {
				myBundle.putInt("inputtype", 1);
			}
			myBundle.putInt("inputname", R.string.DocumentsNumber_lable);
			myIntent.putExtras(myBundle);
			myIntent.setClass(activity, InputInterFace.class);
			activity.startActivityForResult(myIntent, 0);
			activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
		// False leaves the event unconsumed, so the field's own touch handling still runs.
		return false;
	}
}
