/*
 * Touch listener on the name field of AddInsuredPeople that edits the name through InputInterFace
 * instead of typing into the field itself.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

/**
 * Opens the shared input screen for the insured person's name; result code 0 brings it back.
 */
class NameTouchListener implements View.OnTouchListener {
    final AddInsuredPeople addInsuredPeople;

    NameTouchListener(AddInsuredPeople addinsuredpeople) {
        addInsuredPeople = addinsuredpeople;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // It acts on finger-up only, so one tap opens the input screen once.
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("inputvalue", addInsuredPeople.nameEdit.getText().toString());
            // resultcode 0 is the code the input screen is asked to answer with, so
            // AddInsuredPeople can tell a returned name from other results.
            bundle.putInt("resultcode", 0);
            bundle.putInt("inputtype", 1);
            // The string resource id is passed as inputname, next to the current name.
            bundle.putInt("inputname", R.string.addpeoplename);
            intent.putExtras(bundle);
            intent.setClass(addInsuredPeople, InputInterFace.class);
            addInsuredPeople.startActivityForResult(intent, 0);
            addInsuredPeople.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
        // Returning false lets the field handle the touch as well.
        return false;
    }
}
