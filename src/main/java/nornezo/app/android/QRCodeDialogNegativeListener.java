/*
 * Handles the negative button of the incomplete-info dialog from PersonalInfoQRCodeClickListener
 * by dismissing the dialog and nothing else.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class QRCodeDialogNegativeListener implements android.content.DialogInterface.OnClickListener {
    final PersonalInfoQRCodeClickListener owner;

    QRCodeDialogNegativeListener(PersonalInfoQRCodeClickListener personalinfoqrcodeclicklistener) {
        super();
        owner = personalinfoqrcodeclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
