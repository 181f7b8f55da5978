/*
 * WebViewClient for InsureSuccess's result page that keeps navigation inside the WebView and
 * reports load progress and errors to the activity.
 */
package nornezo.app.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Result page client: links open in place; the loading dialog closes when a page has loaded, and
 * a load error shows the retry image.
 */
class PageWebViewClient extends WebViewClient {
	final InsureSuccess success;

	PageWebViewClient(InsureSuccess success) {
		this.success = success;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The dialog is closed only if it exists and is showing, since this runs after every page
		// load, not just the first.
		if (success.progressDialog != null && success.progressDialog.isShowing())
			success.progressDialog.dismiss();
		success.setWhiteBackground();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		success.showNoNetwork();
	}

	/**
	 * loadUrl and then returning true keeps every link inside this WebView instead of handing it
	 * to another app.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
