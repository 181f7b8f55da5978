/*
 * Confirm-button listener for the coupon gift dialog: it shows a progress dialog on the Tips
 * activity reached through the web view client, then starts CouponGiveAwayTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class GiftConfirmListener implements DialogInterface.OnClickListener {
    final TipsWebViewClient owner;

    GiftConfirmListener(TipsWebViewClient outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.progressDialog = ProgressDialog.show(owner.owner, "赠送权卡", "赠送中..请稍后....",
                true, true);
        owner.owner.progressDialog.setContentView(R.layout.progress);
        // The dialog is made non-cancelable after creation, so the user cannot dismiss it while
        // the gift request runs.
        owner.owner.progressDialog.setCancelable(false);
        // The network call runs off the UI thread, and its result comes back through the
        // activity's handler.
        new Thread(new CouponGiveAwayTask(owner.owner)).start();
    }
}
