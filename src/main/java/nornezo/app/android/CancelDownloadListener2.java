/*
 * Dialog button handler that sets Main's downloadCancelled flag, which DownloadThread reads after
 * each chunk, then dismisses the progress dialog and finishes Main.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * 取消下载监听事件
 */
class CancelDownloadListener2 implements DialogInterface.OnClickListener {
    final Main mainActivity;

    CancelDownloadListener2(Main main) {
        mainActivity = main;
    }

    public void onClick(DialogInterface dialog, int which) {
        mainActivity.downloadCancelled = true;
        mainActivity.progressDialog.cancel();
        mainActivity.finish();
    }
}
