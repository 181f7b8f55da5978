/*
 * Keeps the insurance detail web view from following links and swaps in the no-network view when a
 * load fails.
 */
package nornezo.app.android;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InsuranceDetailWebViewClient extends WebViewClient {

    final InsuranceDetailView owner;

    public void onPageFinished(WebView webview, String s)
    {
        owner.showWebView();
        owner.webView.requestFocusFromTouch();
    }

    public void onReceivedError(WebView webview, int i, String s, String s1)
    {
        // On error, both the web view and the menu button are hidden before the no-network view
        // appears.
        owner.webView.setVisibility(View.GONE);
        owner.btnMenu.setVisibility(View.GONE);
        owner.showNoNetwork();
        owner.showWebView();
    }

    // Links inside the page are not followed
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        return true;
    }

    InsuranceDetailWebViewClient(InsuranceDetailView insuranceDetailView)
    {
        super();
        owner = insuranceDetailView;
    }

}
