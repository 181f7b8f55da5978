/*
 * Dialog key listener that consumes every key event by returning true, so neither Back nor any
 * other key can dismiss the dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 禁止返回按键
 */
class BlockBackKeyListener implements DialogInterface.OnKeyListener {
    final Main mainActivity;

    BlockBackKeyListener(Main main) {
        mainActivity = main;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 禁止返回按键
        return true;
    }
}
