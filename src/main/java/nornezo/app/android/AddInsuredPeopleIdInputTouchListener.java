/*
 * Opens the shared text-input screen when the document-number field of the insured-person form is
 * tapped. It passes the field's current text, result code 2, an input type and a label resource in
 * one Bundle. The screen is started for a result with request code 0, so the host activity's
 * result handling receives whatever comes back.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class AddInsuredPeopleIdInputTouchListener implements View.OnTouchListener {
    final AddInsuredPeople addInsuredPeople;

    AddInsuredPeopleIdInputTouchListener(AddInsuredPeople addinsuredpeople) {
        super();
        addInsuredPeople = addinsuredpeople;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // The screen opens once per tap rather than on every move.
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("inputvalue", addInsuredPeople.documentEdit.getText().toString());
            bundle.putInt("resultcode", 2);
            // Input type 4 is chosen only when the document-type field exactly equals this fixed
            // string; any other text, including an empty field, gets type 1.
            if (addInsuredPeople.documentTypeEdit.getText().toString().equals("\u8eab\u4efd\u8bc1")) {
                bundle.putInt("inputtype", 4);
            } else {
                bundle.putInt("inputtype", 1);
            }
            bundle.putInt("inputname", R.string.DocumentsNumber_lable);
            intent.putExtras(bundle);
            intent.setClass(addInsuredPeople, InputInterFace.class);
            addInsuredPeople.startActivityForResult(intent, 0);
            addInsuredPeople.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
        // Returning false leaves the touch event unconsumed, so the view's own touch handling
        // still runs after the screen is launched.
        return false;
    }
}
