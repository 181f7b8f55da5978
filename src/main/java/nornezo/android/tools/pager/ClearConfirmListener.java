/*
 * Handles the confirm button of the clear-inbox dialog. It shows a blocking progress dialog on the
 * fragment, then starts a DeleteMessagesThread with type 2, the branch that calls the web service
 * with "all".
 */
package nornezo.android.tools.pager;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import nornezo.app.android.R;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final InMessageFragment fragment;

    ClearConfirmListener(InMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "清空收件箱", "清空中..请稍后....", true, true);
        fragment.progressDialog.setContentView(R.layout.progress);
        // show() was passed cancelable=true, and this call overrides that so the dialog cannot be
        // dismissed while the delete runs.
        fragment.progressDialog.setCancelable(false);

        DeleteMessagesThread helper = new DeleteMessagesThread(fragment, 2);
        helper.start();
    }
}
