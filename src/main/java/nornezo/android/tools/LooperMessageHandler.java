/*
 * Handles int messages on the looper thread by passing message.what to the owning
 * BackgroundWorker's onReceiveMessage. Posted runnables do not go through handleMessage.
 */
package nornezo.android.tools;

import android.os.Handler;
import android.os.Message;

class LooperMessageHandler extends Handler {
    final LooperThread thread;

    LooperMessageHandler(LooperThread looperthread) {
        thread = looperthread;
    }

    public void handleMessage(Message message) {
        thread.owner.onReceiveMessage(message.what);
    }
}
