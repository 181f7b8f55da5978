/*
 * Handles the positive button of the incomplete-info dialog by opening UpdatePersonalInfo with
 * showtype "2" through the owning listener's personalInfo activity.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class QRCodeDialogPositiveListener implements android.content.DialogInterface.OnClickListener {
    final PersonalInfoQRCodeClickListener owner;

    QRCodeDialogPositiveListener(PersonalInfoQRCodeClickListener personalinfoqrcodeclicklistener) {
        super();
        owner = personalinfoqrcodeclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "2");
        intent.putExtras(bundle);
        intent.setClass(owner.personalInfo, UpdatePersonalInfo.class);
        // No finish call follows, so the personal-info screen stays on the back stack beneath
        // UpdatePersonalInfo, unlike the other personal-info routes.
        owner.personalInfo.startActivity(intent);
        owner.personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
