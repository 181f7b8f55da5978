/*
 * Opens the friend list from the personal-info page. When Utils.isSign returns true, it opens
 * Login instead with "friendlist" under backacitvicy, using a fade rather than the slide; both
 * routes finish the current screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class PersonalInfoFriendListClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoFriendListClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        if ((new Utils()).isSign(personalInfo.getApplicationContext())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "friendlist");
            intent.putExtras(bundle);
            intent.setClass(personalInfo, Login.class);
            personalInfo.startActivity(intent);
            personalInfo.finish();
            personalInfo.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(personalInfo, FriendList.class);
            personalInfo.startActivity(intent);
            personalInfo.finish();
            personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
