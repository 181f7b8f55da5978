/*
 * Dialog button handler that opens the downloaded policy file in any installed app that can view
 * PDFs.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import nornezo.android.utils.Utils;

class OpenPdfListener implements DialogInterface.OnClickListener {
	 final InsuranceDetailView detailView;

	OpenPdfListener(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // downloadFile is set by PdfDownloadThread. If the file is not there, the click does
	    // nothing.
	    if (detailView.downloadFile.exists()) {
			Uri uri = Uri.fromFile(detailView.downloadFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// startActivity throws when no app can handle a PDF view intent. That case shows a
			// message through Utils.GetToastView instead of crashing.
			try {
				detailView.startActivity(intent);
			} catch (Exception e) {
				Utils.GetToastView(detailView, "没用应用程序能够打开PDF文件!");
			}
	    }
	}
}
