/*
 * Checks the message text and starts sending it. Text that is empty after trimming is ignored, and
 * text over 1000 characters only gets a warning toast. Otherwise a progress dialog is shown and
 * PushMessageTask2 runs on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class SendMessageClickListener2 implements View.OnClickListener {
    final SendMessage activity;

    SendMessageClickListener2(final SendMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.contentEdit.getText().toString().trim().length() > 0) {
            // Example: 1000 trimmed characters are sent, while 1001 only produce the warning.
            if (activity.contentEdit.getText().toString().trim().length() > 1000) {
                Utils.GetToastView(activity, "发送的信息太多啦!");
            } else {

                activity.progressDialog = ProgressDialog.show(activity,
                        "发送信息", "发送中..请稍后....", true, true);
                activity.progressDialog.setContentView(R.layout.progress);
                // This overrides the cancelable flag passed to show, so the back key cannot
                // dismiss the dialog while sending.
                activity.progressDialog.setCancelable(false);
                new Thread(new PushMessageTask2(activity)).start();
            }
        }
    }
}
