/*
 * Drives the TipsDetail web view: links load in the same web view, and a progress dialog and the
 * activity's content or error views follow the page life cycle. Page finish and load errors both
 * dismiss any showing progress dialog and call showContent.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TipsDetailWebViewClient extends WebViewClient {
    final TipsDetail detail;

    TipsDetailWebViewClient(TipsDetail activity) {
        detail = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        detail.webView.removeAllViews();
        // A new progress dialog is created only when one already exists and is hidden; if the
        // field is still null, links load without a dialog.
        if (!(detail.progressDialog == null || detail.progressDialog
                .isShowing())) {
            detail.progressDialog = ProgressDialog.show(detail, "",
                    "正在载入,请稍候...");
            detail.progressDialog.setContentView(R.layout.progress);
            detail.progressDialog.setCancelable(true);
        }
        detail.webView.loadUrl(url);
        // Returning true tells the WebView the URL was handled here, because it is loaded into the
        // same view just above.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // The web view is hidden and the error shown before showContent runs, so whatever
        // showContent sets takes effect last.
        detail.webView.setVisibility(View.GONE);
        detail.showError();
        if (detail.progressDialog != null && detail.progressDialog.isShowing()) {
            detail.progressDialog.dismiss();
        }
        detail.showContent();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (detail.progressDialog != null && detail.progressDialog.isShowing()) {
            detail.progressDialog.dismiss();
        }
        detail.showContent();
        // Focus goes to the web view so it receives key and scroll input once the page is ready.
        view.requestFocus();
    }
}
