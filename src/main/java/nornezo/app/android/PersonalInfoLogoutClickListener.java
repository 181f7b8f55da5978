/*
 * Logs the member out by clearing the stored member id, then opens Login with "main" as the
 * back-target and finishes the personal-info screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class PersonalInfoLogoutClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoLogoutClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        (new Utils()).clearMemberID(personalInfo.getApplicationContext());
        // clearMemberID has already run before this intent is built. This route differs from
        // PersonalInfoSignOutClickListener only in using the slide rather than the fade.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "main");
        intent.putExtras(bundle);
        intent.setClass(personalInfo, Login.class);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
