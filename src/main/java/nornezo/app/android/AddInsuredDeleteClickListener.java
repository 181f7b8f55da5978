/*
 * Shows a progress dialog on the owning screen and starts RemoveInsurantRunnable on a new thread,
 * so the removal runs off the UI thread while the dialog is up.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class AddInsuredDeleteClickListener implements View.OnClickListener {

    final AddInsuredPeople owner;


    AddInsuredDeleteClickListener(AddInsuredPeople addinsuredpeople)
    {
        super();
        owner = addinsuredpeople;
    }

    public void onClick(View view)
    {
        owner.progressDialog = ProgressDialog.show(owner, "\u6b63\u5728\u5220\u9664\u88ab\u4fdd\u4eba", "\u5220\u9664\u4e2d..\u8bf7\u7a0d\u540e....", true, true);
        owner.progressDialog.setContentView(R.layout.progress);
        // Overrides the cancelable true passed to show above, so the back key cannot close the
        // dialog during removal.
        owner.progressDialog.setCancelable(false);
        (new Thread(new RemoveInsurantRunnable(owner))).start();
    }
}
