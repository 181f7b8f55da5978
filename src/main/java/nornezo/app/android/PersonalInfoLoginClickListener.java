/*
 * Opens Login from the personal-info page with a fade and finishes the current screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PersonalInfoLoginClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoLoginClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Both upbackacitvicy and backacitvicy are set to "main"; the register listener sends the
        // same pair to Register.
        bundle.putString("upbackacitvicy", "main");
        bundle.putString("backacitvicy", "main");
        intent.setClass(personalInfo, Login.class);
        intent.putExtras(bundle);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
