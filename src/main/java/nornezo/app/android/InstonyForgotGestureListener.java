/*
 * Reacts to the forgot callback on an InstonyFragmentActivity with a two-button alert: the
 * positive button runs ForgotReloginClickListener, which clears login and lock, and the negative
 * one only dismisses.
 */
package nornezo.app.android;

import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.tools.lock.ForgotListener;

class InstonyForgotGestureListener implements ForgotListener {

    final InstonyFragmentActivity owner;

    InstonyForgotGestureListener(InstonyFragmentActivity instonyFragmentActivity)
    {
        super();
        owner = instonyFragmentActivity;
    }

    public void OnForgot()
    {
        AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(owner);
        alertdialogbuilder.setMessage("\u5fd8\u8bb0\u624b\u52bf\u5bc6\u7801\u8bf7\u91cd\u65b0\u767b\u5f55!");
        alertdialogbuilder.setTitle("\u63d0\u793a");
        // Both button listeners get this object and reach the activity through its owner field.
        alertdialogbuilder.setPositiveButton("\u91cd\u65b0\u767b\u5f55", new ForgotReloginClickListener(InstonyForgotGestureListener.this));
        alertdialogbuilder.setNegativeButton("\u53d6\u6d88", new ForgotCancelClickListener(InstonyForgotGestureListener.this));
        alertdialogbuilder.create().show();
    }
}
