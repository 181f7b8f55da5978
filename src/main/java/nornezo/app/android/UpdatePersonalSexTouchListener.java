/*
 * Opens a full-screen sex picker popup for UpdatePersonalInfo, storing the inflated view, window,
 * layout, button and radios on the activity. Confirm goes to the shared confirm listener and back
 * to the shared key listener, and the radio matching the current text is pre-checked.
 */
package nornezo.app.android;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

class UpdatePersonalSexTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    UpdatePersonalSexTouchListener(UpdatePersonalInfo activity) {
        info = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LayoutInflater layoutInflater = (LayoutInflater) info
                    .getSystemService("layout_inflater");
            info.maskView = layoutInflater.inflate(R.layout.popupwindow_sex,
                    null);
            // The -1 sizes make the popup fill the screen, and focusable true lets it receive the
            // back key.
            info.popupWindow = new PopupWindow(info.maskView, -1, -1, true);
            info.popupLayout = (RelativeLayout) info.maskView
                    .findViewById(R.id.rl1);
            info.confirmButton = (Button) info.maskView
                    .findViewById(R.id.btnselect);
            // Tag 1 sends the shared confirm listener to the sex branch.
            info.confirmButton.setTag(Integer.valueOf(1));
            info.radioOther2 = (RadioButton) info.maskView
                    .findViewById(R.id.radioMale);
            info.radioOther3 = (RadioButton) info.maskView
                    .findViewById(R.id.radioFemale);
            info.confirmButton
                    .setOnClickListener(info.confirmClickListener);
            // The activity's typeface is applied to the button and both radios.
            info.confirmButton.setTypeface(info.typeface);
            info.radioOther2.setTypeface(info.typeface);
            info.radioOther3.setTypeface(info.typeface);
            info.popupLayout
                    .setOnKeyListener(info.backKeyListener);
            info.popupWindow.setAnimationStyle(R.style.popupAnimation);
            info.popupWindow.showAtLocation(info.maskView, Gravity.CENTER, 0, 0);
            // The loading layout is shown together with the popup.
            info.loadingLayout.setVisibility(View.VISIBLE);
            // Radios are pre-checked after showing; text other than the two labels leaves both
            // unchecked.
            if (info.sexEdit.getText().toString().equals("男")) {
                info.radioOther2.setChecked(true);
            } else if (info.sexEdit.getText().toString().equals("女")) {
                info.radioOther3.setChecked(true);
            }
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
