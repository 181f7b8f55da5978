/*
 * Any message sent here calls Main.showNoNetwork on the handler's thread, ignoring the message
 * contents.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新Handler
 */
class RefreshHandler extends Handler {
    final Main mainActivity;

    RefreshHandler(Main main) {
        mainActivity = main;
    }

    public void handleMessage(Message msg) {
        mainActivity.showNoNetwork();
    }
}
