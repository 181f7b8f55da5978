/*
 * Keeps link navigation in MessageDetail's web view inside the app and tells the screen when a
 * load finishes or fails.
 */
package nornezo.app.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详细信息显示Web
 */
class DetailWebViewClient extends WebViewClient {
	
	final MessageDetail messageDetail;
	
	DetailWebViewClient(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		messageDetail.showWebContent();
		
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// On a load error the no-network view is shown, and the content is still revealed, as in
		// onPageFinished.
		messageDetail.showNoNetwork();
		messageDetail.showWebContent();
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true skips the default handling; the link is loaded into the same web view
		// after its child views are cleared.
		messageDetail.webView.removeAllViews();
		messageDetail.webView.loadUrl(url);
		return true;
	}
	
}
