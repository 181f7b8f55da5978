/*
 * Signs the member out by clearing the stored member id, then opens Login with "main" as the
 * back-target and a fade transition, finishing the personal-info screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class PersonalInfoSignOutClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoSignOutClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        (new Utils()).clearMemberID(personalInfo.getApplicationContext());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "main");
        intent.putExtras(bundle);
        intent.setClass(personalInfo, Login.class);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
