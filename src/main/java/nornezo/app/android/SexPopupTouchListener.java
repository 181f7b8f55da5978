/*
 * Touch listener that opens a full-screen popup for picking a gender in AddInsuredPeople. It
 * stores the popup's views in the activity and pre-checks the radio button that matches the
 * current gender text.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

@SuppressWarnings("deprecation")
class SexPopupTouchListener implements View.OnTouchListener {
	final AddInsuredPeople activity;

	SexPopupTouchListener(AddInsuredPeople activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			activity.popupView = inflater.inflate(R.layout.popupwindow_sex, null);
			// A new popup is built on each press, replacing the activity's earlier popupView and
			// popupWindow references.
			activity.popupWindow = new PopupWindow(activity.popupView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, true);
			activity.bottomLayout = (RelativeLayout) activity.popupView.findViewById(R.id.rl1);
			activity.bottomLayoutButton = (Button) activity.popupView.findViewById(R.id.btnselect);
			// The select button is tagged 1 before it is wired to popupItemClickListener, which
			// can read that tag.
			activity.bottomLayoutButton.setTag(1);
			activity.maleRadio = (RadioButton) activity.popupView.findViewById(R.id.radioMale);
			activity.femaleRadio = (RadioButton) activity.popupView.findViewById(R.id.radioFemale);
			activity.bottomLayoutButton.setOnClickListener(activity.popupItemClickListener);
			activity.bottomLayout.setOnKeyListener(activity.keyListener);
			activity.popupWindow.setAnimationStyle(R.style.popupAnimation);
			activity.popupWindow.showAtLocation(activity.popupView, Gravity.CENTER, 0, 0);
			// loadingLayout is made visible while the popup is shown.
			activity.loadingLayout.setVisibility(View.VISIBLE);
			// Only the exact texts "男" and "女" pre-check a button. Any other text leaves both
			// unchecked.
			if (activity.genderEdit.getText().toString().equals("男")) {
				activity.maleRadio.setChecked(true);
			} else if (activity.genderEdit.getText().toString().equals("女")) {
				activity.femaleRadio.setChecked(true);
			}
		}
		// Returning false leaves the touch unconsumed, so the view's own handling of the gesture
		// still runs.
		return false;
	}
}
