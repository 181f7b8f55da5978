/*
 * Dismisses the dialog it belongs to. InsureCardWebViewClient attaches it as the negative button
 * of the alert asking the user to complete their personal info.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final InsureCardWebViewClient webClient;

    DialogCancelListener(InsureCardWebViewClient insurecardwebviewclient) {
        webClient = insurecardwebviewclient;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
