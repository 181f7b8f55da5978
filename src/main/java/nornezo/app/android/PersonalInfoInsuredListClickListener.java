/*
 * Opens InsurancePeopleList from the personal-info page without any extras or checks, then
 * finishes the current screen with a slide.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class PersonalInfoInsuredListClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoInsuredListClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(personalInfo, InsurancePeopleList.class);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
