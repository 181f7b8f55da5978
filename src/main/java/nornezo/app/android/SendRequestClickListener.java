/*
 * Starts the connect request. It shows a progress dialog stored on the activity, then runs
 * PushConnectRequestRunnable on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class SendRequestClickListener
    implements android.view.View.OnClickListener
{

    SendRequestClickListener(FriendDetailInfo frienddetailinfo)
    {
        friendDetailActivity = frienddetailinfo;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog is assigned to the activity before the thread starts, so the result handler
        // can find and dismiss it when the reply arrives.
        friendDetailActivity.progressDialog = ProgressDialog.show(friendDetailActivity, "\u53D1\u9001\u8FDE\u4E00\u8FDE\u8BF7\u6C42", "\u53D1\u9001\u4E2D..\u8BF7\u7A0D\u540E....", true, true);
        friendDetailActivity.progressDialog.setContentView(R.layout.progress);
        // Made non-cancelable so the dialog stays up until the result handler dismisses it.
        friendDetailActivity.progressDialog.setCancelable(false);
        (new Thread(new PushConnectRequestRunnable(friendDetailActivity))).start();
    }

    final FriendDetailInfo friendDetailActivity;
}
