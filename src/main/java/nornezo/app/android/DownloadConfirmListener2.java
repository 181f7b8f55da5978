/*
 * Dialog button handler bound at construction to one download URL; a click calls
 * Main.startDownload with that URL, whichever button index was pressed.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * 下载确认监听
 */
class DownloadConfirmListener2 implements DialogInterface.OnClickListener {
    final Main mainActivity;
    private final String downloadUrl;

    DownloadConfirmListener2(Main main, String url) {
        mainActivity = main;
        downloadUrl = url;
    }

    public void onClick(DialogInterface dialog, int which) {
        mainActivity.startDownload(downloadUrl);
    }
}
