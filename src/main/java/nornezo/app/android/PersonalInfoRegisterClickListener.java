/*
 * Opens Register from the personal-info page with "main" under both upbackacitvicy and
 * backacitvicy, then finishes the current screen with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PersonalInfoRegisterClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoRegisterClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("upbackacitvicy", "main");
        bundle.putString("backacitvicy", "main");
        intent.setClass(personalInfo, Register.class);
        intent.putExtras(bundle);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
