/*
 * Shared click listener for the confirm buttons of AddInsuredPeople's two popups. The tag chooses
 * which radio group is read and which field is written. The popup is always closed at the end,
 * even when no choice was checked.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.view.View;

/**
 * Confirm button of the document type popup (tag 0) and the sex popup (tag 1): writes the
 * checked choice into its field and closes the popup. Nothing checked leaves the field as it was.
 */
class PopupItemClickListener implements View.OnClickListener {
    final AddInsuredPeople people;

    PopupItemClickListener(AddInsuredPeople activity) {
        people = activity;
    }

    @Override
    public void onClick(View v) {
        // The Integer.valueOf(0).equals form tolerates a null tag, which falls through to the sex
        // branch.
        if (Integer.valueOf(0).equals(v.getTag())) {
            String documentType = null;
            if (people.idCardRadio.isChecked()) {
                documentType = "身份证";
            } else if (people.passportRadio.isChecked()) {
                documentType = "护照";
            } else if (people.otherRadio.isChecked()) {
                documentType = "其他";
            }
            // A null value here means no radio was checked, so the field and its colour keep their
            // current state.
            if (documentType != null) {
                people.documentTypeEdit.setText(documentType);
                // Black text replaces the field's hint colour once a real value is set.
                people.documentTypeEdit.setTextColor(Color.BLACK);
                // An ID card number already typed gives birthday and sex.
                people.fillFromIdCard();
            }
        } else {
            if (people.maleRadio.isChecked()) {
                people.genderEdit.setText("男");
                people.genderEdit.setTextColor(Color.BLACK);
            } else if (people.femaleRadio.isChecked()) {
                people.genderEdit.setText("女");
                people.genderEdit.setTextColor(Color.BLACK);
            }
        }
        // Runs after either branch, including when nothing was checked.
        people.hidePopup();
    }
}
