/*
 * On a press over the document type field, inflates a full-screen popup holding three radio
 * buttons and a confirm button, stores each popup view on the activity so its other listeners can
 * reach them, and shows the popup centred. The radio that matches the field's current text starts
 * checked. Confirm clicks and key events go to listeners the activity holds, and the activity's
 * loading layout is made visible while the popup is up.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

class DocumentTypeTouchListener implements View.OnTouchListener {
	final UpdatePersonalInfo activity;

	DocumentTypeTouchListener(UpdatePersonalInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Unlike the text-input fields, this reacts on ACTION_DOWN, so the popup opens as soon as
		// the finger lands.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			LayoutInflater popupInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			activity.maskView = popupInflater.inflate(R.layout.popupwindow_documenttype, null);
			// The final true makes the popup focusable, so it can take key input such as the back
			// key.
			activity.popupWindow = new PopupWindow(activity.maskView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
			activity.popupLayout = (RelativeLayout) activity.maskView.findViewById(R.id.rl1);
			activity.confirmButton = (Button) activity.maskView.findViewById(R.id.btnselect);
			activity.confirmButton.setTag(0);
			activity.radioIdCard = (RadioButton) activity.maskView.findViewById(R.id.radioI);
			activity.radioPassport = (RadioButton) activity.maskView.findViewById(R.id.radioP);
			activity.radioOther1 = (RadioButton) activity.maskView.findViewById(R.id.radioO);
			// Pre-check the radio button matching the current document type
			if (activity.documentTypeEdit.getText().toString().equals("身份证"))
				activity.radioIdCard.setChecked(true);
			else if (activity.documentTypeEdit.getText().toString().equals("护照"))
				activity.radioPassport.setChecked(true);
			else if (activity.documentTypeEdit.getText().toString().equals("其他"))
				activity.radioOther1.setChecked(true);
			activity.confirmButton.setOnClickListener(activity.confirmClickListener);
			activity.confirmButton.setTypeface(activity.typeface);
			activity.radioIdCard.setTypeface(activity.typeface);
			activity.radioPassport.setTypeface(activity.typeface);
			activity.radioOther1.setTypeface(activity.typeface);
			activity.popupLayout.setOnKeyListener(activity.backKeyListener);
			activity.popupWindow.setAnimationStyle(R.style.popupAnimation);
			activity.popupWindow.showAtLocation(activity.maskView, Gravity.CENTER, 0, 0);
			activity.loadingLayout.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
