/*
 * Any message sent here kills the app's own process at once through killProcess(myPid), skipping
 * normal activity finishing and lifecycle callbacks.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * 终止进程并退出
 */
class ExitProcessHandler extends Handler {
    final Main mainActivity;

    ExitProcessHandler(Main main) {
        mainActivity = main;
    }

    public void handleMessage(Message msg) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
