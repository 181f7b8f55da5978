/*
 * Keeps page loading inside the cash screen's WebView, manages the owner's progress dialog around
 * each load, and sets the title and remembered URLs from each finished page's URL; load errors
 * swap in the no-network view.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InstonyCashWebViewClient extends WebViewClient {

    final InstonyCash owner;

    public void onPageFinished(WebView webview, String s)
    {
        if(owner.progressDialog != null && owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();
        // Checks run in order and match by substring; a URL matching none keeps the current title
        // and stored URLs.
        if(s.contains("tocashprovincecity.action"))
        {
            owner.titleView.setText(owner.getResources().getString(R.string.SelectBank));
            owner.currentPage = s;
        } else
        if(s.contains("tocash_bank_card") || s.contains("tocashbankcard.action"))
        {
            owner.titleView.setText(owner.getResources().getString(R.string.CASH));
            // Only bank-card pages set pendingUrl, so it keeps the last such page while
            // currentPage follows later pages.
            owner.pendingUrl = s;
            owner.currentPage = s;
        } else
        if(s.contains("tocashdetail"))
        {
            owner.titleView.setText(owner.getResources().getString(R.string.cashdetail));
            owner.currentPage = s;
        }
        owner.showWebView();
        owner.webView.requestFocusFromTouch();
    }

    public void onReceivedError(WebView webview, int i, String s, String s1)
    {
        owner.webView.setVisibility(View.GONE);
        owner.showNoNetwork();
        if(owner.progressDialog != null && owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();
        owner.showWebView();
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // A dialog is shown only when one already exists and is hidden; if progressDialog is null,
        // no dialog appears.
        if(owner.progressDialog != null && !owner.progressDialog.isShowing())
        {
            owner.progressDialog = ProgressDialog.show(owner, "", "\u6b63\u5728\u8f7d\u5165,\u8bf7\u7a0d\u5019...");
            owner.progressDialog.setContentView(R.layout.progress);
            owner.progressDialog.setCancelable(true);
        }
        owner.webView.loadUrl(s);
        // Returning true tells WebView the app handled the URL, since it was loaded explicitly
        // above.
        return true;
    }

    InstonyCashWebViewClient(InstonyCash instonyCash)
    {
        super();
        owner = instonyCash;
    }

}
