/*
 * Returns to Main from the personal-info page, finishing the current screen and sliding the new
 * one in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class PersonalInfoHomeClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoHomeClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(personalInfo, Main.class);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
