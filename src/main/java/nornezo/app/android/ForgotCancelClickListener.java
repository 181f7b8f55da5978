/*
 * Negative-button listener for the dialog built in InstonyForgotGestureListener; it only dismisses
 * the dialog and leaves the stored member ID and lock pattern untouched.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ForgotCancelClickListener implements DialogInterface.OnClickListener {

    final InstonyForgotGestureListener owner;

    ForgotCancelClickListener(InstonyForgotGestureListener forgotgesturelistener)
    {
        super();
        owner = forgotgesturelistener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
