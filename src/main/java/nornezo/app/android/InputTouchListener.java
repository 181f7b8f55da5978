/*
 * Touch listener for the text fields of DynamicInsurance. It hands the field's current text to
 * InputInterFace and keeps the field so the returned value can be written back.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import nornezo.android.tools.InputInterFace;

/**
 * A text field of the form opens the shared input screen on tap; its answer (result code 10)
 * goes back into the field, which is kept as resultInput.
 */
class InputTouchListener implements View.OnTouchListener {
	final DynamicInsurance insurance;

	InputTouchListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// It acts on finger-up only, so one tap opens the input screen once.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The field is stored on the activity because the answer arrives later, in the
			// activity's result callback.
			insurance.resultInput = (EditText) v;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("inputvalue", insurance.resultInput.getText().toString());
			// resultcode 10 is the code the input screen is asked to answer with, which keeps this
			// answer apart from other results.
			bundle.putInt("resultcode", 10);
			bundle.putInt("inputtype", 1);
			intent.putExtras(bundle);
			intent.setClass(insurance, InputInterFace.class);
			insurance.startActivityForResult(intent, 0);
			insurance.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
		// Returning false lets the field handle the touch as well.
		return false;
	}
}
