/*
 * Click handler that closes the detail popup, shows a blocking progress dialog and fetches the
 * policy PDF link on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class StartDownloadListener implements View.OnClickListener {
	final InsuranceDetailView detailView;

	StartDownloadListener(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View v) {
		detailView.dismissPopup();
		// setCancelable(false) means the dialog stays until code elsewhere dismisses it.
		detailView.progressDialog = ProgressDialog.show(detailView, "", "正在下载,请稍候...");
		detailView.progressDialog.setContentView(R.layout.progress);
		detailView.progressDialog.setCancelable(false);
		// PolicyPdfFetcher runs off the click thread and reports back only through
		// progressHandler.
		Thread downloadThread = new Thread(new PolicyPdfFetcher(detailView));
		downloadThread.start();
	}
}
