/*
 * Turns a message whose data Bundle carries "Message" and "url" strings into Main's update dialog.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 下载消息提示Handler
 */
class DownloadMessageHandler extends Handler {
    final Main mainActivity;

    DownloadMessageHandler(Main main) {
        mainActivity = main;
    }

    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            Bundle arg = msg.getData();
            String message = arg.getString("Message");
            String url = arg.getString("url");
            // Any exception thrown while reading the Bundle or showing the dialog is swallowed, so
            // a failed message shows no dialog.
            mainActivity.showUpdateDialog(message, url);
        } catch (Exception e) {
        }
    }
}
