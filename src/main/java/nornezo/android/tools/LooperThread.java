/*
 * A background thread that prepares its own Looper, creates a handler bound to it, and then loops
 * until quit. getLooperHandler returns null until run has created the handler.
 */
package nornezo.android.tools;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {
    final BackgroundWorker owner;
    private Handler handler;

    LooperThread(BackgroundWorker backgroundworker) {
        owner = backgroundworker;
    }

    Handler getLooperHandler() {
        return handler;
    }

    public void run() {
        Looper.prepare();
        handler = new LooperMessageHandler(this);
        Looper.loop();
    }
}
