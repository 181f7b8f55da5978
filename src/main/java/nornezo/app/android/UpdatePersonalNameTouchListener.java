/*
 * On release of the name field, opens InputInterFace to edit the name, passing the current text
 * and input settings in a Bundle.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class UpdatePersonalNameTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    UpdatePersonalNameTouchListener(UpdatePersonalInfo activity) {
        info = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acting on the release rather than the press starts the editor once per tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("inputvalue", info.trueNameEdit.getText()
                    .toString());
            // The bundle carries the current value, result code 0, input type 1 and the label's
            // string resource id.
            bundle.putInt("resultcode", 0);
            bundle.putInt("inputtype", 1);
            bundle.putInt("inputname", R.string.addpeoplename);
            intent.putExtras(bundle);
            intent.setClass(info, InputInterFace.class);
            // Request code 0 marks the result, which returns to UpdatePersonalInfo's
            // onActivityResult.
            info.startActivityForResult(intent, 0);
            info.overridePendingTransition(R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        }
        return false;
    }
}
