/*
 * Confirm listener shared by the UpdatePersonalInfo popups. It dismisses the popup, then uses the
 * button tag to decide what to update: tag 0 sets the document type and tag 1 sets the sex.
 */
package nornezo.app.android;

import android.view.View;

class UpdatePersonalPopupConfirmListener implements View.OnClickListener {
    final UpdatePersonalInfo info;

    UpdatePersonalPopupConfirmListener(UpdatePersonalInfo activity) {
        info = activity;
    }

    @Override
    public void onClick(View v) {
        info.dismissPopup();
        if (v.getTag().equals(Integer.valueOf(0))) {
            // Birthday and sex touch handlers and their arrows are restored first, so a change
            // away from the ID-card choice makes them editable again.
            info.birthdayEdit
                    .setOnTouchListener(info.birthdayTouchListener);
            info.sexEdit.setOnTouchListener(info.sexTouchListener);
            info.birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.downarrow, 0);
            info.sexEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.downarrow, 0);
            if (info.radioIdCard.isChecked()) {
                // With the ID-card choice the two fields become read-only and arrowless, and
                // fillFromDocumentNumber fills them.
                info.documentTypeEdit.setText("身份证");
                info.birthdayEdit.setOnTouchListener(null);
                info.sexEdit.setOnTouchListener(null);
                info.birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, 0);
                info.sexEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                info.fillFromDocumentNumber();
            } else if (info.radioPassport.isChecked()) {
                info.documentTypeEdit.setText("护照");
            } else if (info.radioOther1.isChecked()) {
                info.documentTypeEdit.setText("其他");
            }
        } else if (v.getTag().equals(Integer.valueOf(1))) {
            // If neither sex radio is checked, the field keeps its current text.
            if (info.radioOther2.isChecked()) {
                info.sexEdit.setText("男");
            } else if (info.radioOther3.isChecked()) {
                info.sexEdit.setText("女");
            }
        }
    }
}
