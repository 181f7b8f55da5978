/*
 * Dialog button handler that finishes Main whichever button index is clicked; it does not dismiss
 * the dialog explicitly.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Dialog对话框点击事件
 */
class FinishDialogListener implements DialogInterface.OnClickListener {
    final Main mainActivity;

    FinishDialogListener(Main main) {
        mainActivity = main;
    }

    public void onClick(DialogInterface dialog, int which) {
        mainActivity.finish();
    }
}
