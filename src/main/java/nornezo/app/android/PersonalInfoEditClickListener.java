/*
 * Opens UpdatePersonalInfo with an empty back-target and showtype "1", then finishes the
 * personal-info screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PersonalInfoEditClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoEditClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "");
        // QRCodeDialogPositiveListener opens the same screen with showtype "2", so this value
        // separates the two entry points.
        bundle.putString("showtype", "1");
        intent.putExtras(bundle);
        intent.setClass(personalInfo, UpdatePersonalInfo.class);
        personalInfo.startActivity(intent);
        personalInfo.finish();
        personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
