/*
 * Opens the Tips screen with showtype "7" from the personal-info page. When Utils.isSign returns
 * true, it opens Login instead and passes "einsurance" under backacitvicy.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class PersonalInfoEInsuranceClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoEInsuranceClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        if ((new Utils()).isSign(personalInfo.getApplicationContext())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "einsurance");
            intent.putExtras(bundle);
            intent.setClass(personalInfo, Login.class);
            personalInfo.startActivity(intent);
            personalInfo.finish();
            personalInfo.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(personalInfo, Tips.class);
            Bundle bundle = new Bundle();
            // Tips takes its content selector as the string "7" under showtype, not as an int
            // extra.
            bundle.putString("showtype", "7");
            intent.putExtras(bundle);
            personalInfo.startActivity(intent);
            personalInfo.finish();
            personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
