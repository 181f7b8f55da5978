/*
 * Opens GestureManage with locktype "1" in its extras, then finishes the personal-info screen with
 * a slide transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PersonalInfoGestureClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoGestureClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The lock type is passed as the string "1", so the receiving screen must read it with
        // getString.
        bundle.putString("locktype", "1");
        intent.putExtras(bundle);
        intent.setClass(personalInfo, GestureManage.class);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
