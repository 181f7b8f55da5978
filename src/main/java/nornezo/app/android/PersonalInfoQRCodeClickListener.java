/*
 * Opens MyQRCode with showtype "1" when the locally stored member info is complete enough.
 * Otherwise it shows a dialog whose positive button leads to the info form and whose negative
 * button just dismisses.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.utils.Utils;

class PersonalInfoQRCodeClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoQRCodeClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        MemberInfo memberinfo = (new Utils()).GetLocalMemberInfo(personalInfo.getApplicationContext());
        // All three checks must pass: a non-empty real name, a non-empty document number, and a
        // document type equal to this fixed string. Failing any one of them shows the dialog.
        if (!memberinfo.realName.equals("") && !memberinfo.documentNumber.equals("") && memberinfo.documentType.equals("\u8EAB\u4EFD\u8BC1")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("showtype", "1");
            intent.putExtras(bundle);
            intent.setClass(personalInfo, MyQRCode.class);
            personalInfo.startActivity(intent);
            personalInfo.finish();
            personalInfo.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else {
            // Unlike the success branch, this path does not finish the personal-info screen, so it
            // stays open behind the dialog.
            nornezo.android.tools.alert.AlertDialogBuilder alertdialogbuilder = new nornezo.android.tools.alert.AlertDialogBuilder(personalInfo);
            alertdialogbuilder.setMessage("\u4f7f\u7528\u4e92\u52a9\u7801\u524d\u8bf7\u5148\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f\uff01");
            alertdialogbuilder.setTitle("\u63d0\u793a");
            alertdialogbuilder.setPositiveButton("\u5b8c\u5584", new QRCodeDialogPositiveListener(this));
            alertdialogbuilder.setNegativeButton("\u53d6\u6d88", new QRCodeDialogNegativeListener(this));
            alertdialogbuilder.create().show();
        }
    }
}
