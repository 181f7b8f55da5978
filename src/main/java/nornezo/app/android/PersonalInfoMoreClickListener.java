/*
 * Opens the More screen from the personal-info page with no extras, finishing the current screen
 * with a slide.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class PersonalInfoMoreClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoMoreClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(personalInfo, More.class);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
