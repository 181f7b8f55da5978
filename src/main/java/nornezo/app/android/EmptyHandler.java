/*
 * Handler whose handleMessage only defers to the base Handler, which does nothing, so messages
 * sent here have no effect.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * 空Handler处理
 */
class EmptyHandler extends Handler {
    final Main mainActivity;

    EmptyHandler(Main main) {
        mainActivity = main;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
