/*
 * Dialog button listener that only dismisses the dialog it is attached to; the stored owner is
 * never read here.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {

    final InstonyForgotListener owner;

    DialogDismissListener2(InstonyForgotListener instonyForgotListener)
    {
        super();
        owner = instonyForgotListener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
