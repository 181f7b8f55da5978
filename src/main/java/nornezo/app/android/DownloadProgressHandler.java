/*
 * Copies the "downMessage" string from each message's data into Main's progress dialog. Text
 * posted from a worker thread is therefore applied on this handler's thread.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 下载进度Handler
 */
class DownloadProgressHandler extends Handler {
    final Main mainActivity;

    DownloadProgressHandler(Main main) {
        mainActivity = main;
    }

    public void handleMessage(Message msg) {
        Bundle arg = msg.getData();
        String message = arg.getString("downMessage");
        mainActivity.progressDialog.setMessage(message);
    }
}
