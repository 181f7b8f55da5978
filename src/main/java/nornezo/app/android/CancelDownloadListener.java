/*
 * Handler for the cancel button that DownloadConfirmListener puts on the download progress dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final DownloadConfirmListener downloadConfirm;

	CancelDownloadListener(DownloadConfirmListener downloadConfirm) {
		this.downloadConfirm = downloadConfirm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is set before cancelling the dialog because PdfDownloadThread reads
		// finishOnBack after each chunk it writes.
		this.downloadConfirm.detailView.finishOnBack = true;
		this.downloadConfirm.detailView.progressDialog.cancel();
	}
}
