/*
 * Dialog button handler that sets up a spinner progress dialog for the download and starts the
 * download from the URL it was given.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

@SuppressWarnings("deprecation")
class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final InsuranceDetailView detailView;
	private final String downloadUrl;

	DownloadConfirmListener(InsuranceDetailView detailView, String downloadUrl) {
		this.detailView = detailView;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A new dialog is built on every confirm, replacing whatever progressDialog the screen
		// held before.
		detailView.progressDialog = new ProgressDialog(detailView);
		detailView.progressDialog.setCancelable(false);
		// The cancel button is the only way to stop this dialog, because setCancelable(false)
		// blocks the back key and outside taps.
		detailView.progressDialog.setButton("取消下载", new CancelDownloadListener(this));
		detailView.progressDialog.setTitle("正在下载");
		detailView.progressDialog.setMessage("请稍候...");
		detailView.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The flag is cleared before startDownload so that the download loop's check does not pick
		// up a stale true value from an earlier cancel.
		detailView.finishOnBack = false;
		detailView.startDownload(downloadUrl);
	}
}
