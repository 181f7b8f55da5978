/*
 * On any message, dismisses Main's progress dialog and then calls installApk; the message contents
 * are ignored.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Dialog对话框消失Handler
 */
class DialogCancelHandler extends Handler {
    final Main mainActivity;

    DialogCancelHandler(Main main) {
        mainActivity = main;
    }

    public void handleMessage(Message msg) {
        mainActivity.progressDialog.cancel();
        mainActivity.installApk();
    }
}
