/*
 * Routes a tap on the cash entry either straight to InstonyCash or first to CashUnlock. It then
 * finishes the personal-info screen with a slide transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.utils.Utils;

class PersonalInfoCashClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoCashClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        LockPatternStore lockpatternstore = new LockPatternStore(personalInfo.getApplicationContext());
        int i = (new Utils()).getSwitchCashShowHand(personalInfo.getApplicationContext());
        // CashUnlock is chosen only when a lock pattern is stored (non-null and non-empty) and the
        // switch setting equals 1. For example, a saved pattern with the switch at 0 still opens
        // InstonyCash directly, and so does switch 1 with no pattern.
        if (lockpatternstore.getLockPaternString() == null || lockpatternstore.getLockPaternString().equals("") || i != 1) {
            Intent intent = new Intent();
            intent.setClass(personalInfo, InstonyCash.class);
            personalInfo.startActivity(intent);
            personalInfo.finish();
            personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else {
            Intent intent = new Intent();
            intent.setClass(personalInfo, CashUnlock.class);
            personalInfo.startActivity(intent);
            personalInfo.finish();
            personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
