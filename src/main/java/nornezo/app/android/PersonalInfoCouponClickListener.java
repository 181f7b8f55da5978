/*
 * Opens the coupon screen from the personal-info page. When Utils.isSign returns true, it opens
 * Login instead and passes "coupon" under backacitvicy; both routes finish the current screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class PersonalInfoCouponClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoCouponClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        if ((new Utils()).isSign(personalInfo.getApplicationContext())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "coupon");
            intent.putExtras(bundle);
            intent.setClass(personalInfo, Login.class);
            personalInfo.startActivity(intent);
            personalInfo.finish();
            // The Login route uses the platform fade, while the direct route below uses the app's
            // right-to-left slide.
            personalInfo.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(personalInfo, Coupon.class);
            personalInfo.startActivity(intent);
            personalInfo.finish();
            personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
