/*
 * Opens ModifyPassword from the personal-info page with no extras, finishing the current screen
 * and sliding the new one in.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class PersonalInfoModifyPasswordClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoModifyPasswordClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(personalInfo, ModifyPassword.class);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
