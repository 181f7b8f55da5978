/*
 * Any message sent here runs Main.ProductLoop on the handler's thread; the message contents are
 * ignored.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class ProductLoopHandler extends Handler {
    final Main mainActivity;

    ProductLoopHandler(Main main) {
        mainActivity = main;
    }

    public void handleMessage(Message msg) {
        mainActivity.ProductLoop();
    }
}
