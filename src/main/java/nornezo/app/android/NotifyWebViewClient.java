/*
 * WebViewClient for the ShowNotify page. It dismisses the loading dialog once a page finishes,
 * fails or navigates, and routes each link. Store-scheme and .apk links open in an external app,
 * links containing "closeme" act like the back button, and all other links load in the same
 * WebView. The shared loading flag controls whether an .apk link opens externally.
 */
package nornezo.app.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NotifyWebViewClient extends WebViewClient {
	final ShowNotify notify;
	
	NotifyWebViewClient(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void onPageFinished(WebView view, String url){
		// The dialog is checked for null and for being shown, because it may never have been
		// created or may already be gone.
		if(notify.progressDialog!=null && notify.progressDialog.isShowing()){
            notify.progressDialog.dismiss();
        }
		notify.showWebContent();
    }
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
    	// On a load error the WebView is hidden and the no-network state is shown before
    	// showWebContent runs.
    	notify.webView.setVisibility(View.GONE);
    	notify.showNoNetwork();
    	if(notify.progressDialog!=null && notify.progressDialog.isShowing()){
            notify.progressDialog.dismiss();
        }
        notify.showWebContent();
    }
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	if(notify.progressDialog!=null && notify.progressDialog.isShowing()){
            notify.progressDialog.dismiss();
        }
        // Any exception from starting an external activity is swallowed, so the tap does nothing.
        try{
        	// App store links open externally, "closeme" closes the page, anything else loads in place
        	if(url.contains("tmast://appdetails")){
        		notify.loading = true;
        		Intent intent1 = new Intent();
        		intent1.setAction("android.intent.action.VIEW");   
        		intent1.setData(Uri.parse(url));   
        		notify.startActivity(intent1); 
        	}else if(url.contains("myapp.com") && url.contains(".apk") && !notify.loading){
        		notify.loading = true;
        		Intent intent = new Intent();
        		intent.setAction("android.intent.action.VIEW");   
        		intent.setData(Uri.parse(url));   
        		notify.startActivity(intent); 
        	}else if(url.contains("closeme")){
        		notify.backButton.performClick();
        	}else {
        		// Any ordinary navigation resets loading, so the next .apk link opens externally
        		// again.
        		notify.loading = false;
        		view.loadUrl(url);
        	}                      		        		
        }catch (Exception e) {
            
        }        
        // Returning true tells the WebView not to load the URL by itself. The else branch above
        // does the loading explicitly.
        return true;
    }
}
