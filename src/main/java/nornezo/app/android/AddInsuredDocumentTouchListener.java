/*
 * Opens a full-screen document-type picker when the document type field is pressed, storing each
 * created view and widget back on the AddInsuredPeople activity so its other listeners can reach
 * them. The popup's confirm button, radio buttons and layout are looked up from the inflated view,
 * wired to listeners the activity already holds, and the radio matching the current field text is
 * pre-checked.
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

class AddInsuredDocumentTouchListener implements View.OnTouchListener {
    final AddInsuredPeople people;

    AddInsuredDocumentTouchListener(AddInsuredPeople activity) {
        people = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press builds the popup, so a single touch gesture does not create
        // several windows.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LayoutInflater layoutInflater = (LayoutInflater) people
                    .getSystemService("layout_inflater");
            people.popupView = layoutInflater.inflate(
                    R.layout.popupwindow_documenttype, null);
            // Width and height of -1 are MATCH_PARENT, so the popup covers the screen, and true
            // makes it focusable so it can receive key events such as back.
            people.popupWindow = new PopupWindow(people.popupView, -1, -1, true);
            people.bottomLayout = (RelativeLayout) people.popupView
                    .findViewById(R.id.rl1);
            people.bottomLayoutButton = (Button) people.popupView
                    .findViewById(R.id.btnselect);
            // Tag 0 lets the shared click listener tell this document-type popup apart from other
            // popups that reuse it.
            people.bottomLayoutButton.setTag(Integer.valueOf(0));
            people.idCardRadio = (RadioButton) people.popupView
                    .findViewById(R.id.radioI);
            people.passportRadio = (RadioButton) people.popupView
                    .findViewById(R.id.radioP);
            people.otherRadio = (RadioButton) people.popupView
                    .findViewById(R.id.radioO);
            // When the field holds the ID-card, passport or other label, the matching radio starts
            // checked; any other text leaves all three unchecked.
            if (people.documentTypeEdit.getText().toString().equals("身份证")) {
                people.idCardRadio.setChecked(true);
            } else if (people.documentTypeEdit.getText().toString().equals(
                    "护照")) {
                people.passportRadio.setChecked(true);
            } else if (people.documentTypeEdit.getText().toString().equals(
                    "其他")) {
                people.otherRadio.setChecked(true);
            }
            people.bottomLayoutButton
                    .setOnClickListener(people.popupItemClickListener);
            people.bottomLayout.setOnKeyListener(people.keyListener);
            people.popupWindow.setAnimationStyle(R.style.popupAnimation);
            people.popupWindow.showAtLocation(people.popupView, Gravity.CENTER, 0, 0);
            // The activity's loading layout is made visible together with the popup, behind it.
            people.loadingLayout.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the touch unconsumed, so the field still gets its normal
        // handling.
        return false;
    }
}
