/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DialogDismissListener3 implements DialogInterface.OnClickListener {
    final TipsWebViewClient owner;

    DialogDismissListener3(TipsWebViewClient outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
