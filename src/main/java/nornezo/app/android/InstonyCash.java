/*
 * Shows the cash balance screen as a web page inside a WebView, with a spinning loading image
 * while the page loads and a tappable no-network image when offline. onCreate binds the views and
 * listeners, then calls loadCashPage, which builds a signed URL from the local member info and
 * loads it. showWebView and showNoNetwork end the loading state. The back button and the back key
 * both go through handleBack, which reads the shared fields pendingUrl and currentPage to decide
 * where back leads.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class InstonyCash extends InstonyActivity
{
	private FrameLayout loadingLayout;
	private ImageView loadingImage;
	private Button backButton;
	WebView webView;
	TextView titleView;
	ImageView noNetworkView;
	String pendingUrl;
	String currentPage;
	String memberToken;
	ProgressDialog progressDialog;
	
	private void initViews()
	{
		loadingLayout=(FrameLayout)findViewById(R.id.fl11);
		loadingImage=(ImageView)findViewById(R.id.imgloading);
		backButton=(Button)findViewById(R.id.btnback);
		webView=(WebView)findViewById(R.id.webview1);
		titleView=(TextView)findViewById(R.id.tvtitle);
		noNetworkView=(ImageView)findViewById(R.id.imgnonetwork);
	}
	
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		noNetworkView.setOnClickListener(noNetworkClickListener);
	}
		
	/**
	 * Resets pendingUrl and currentPage to empty and hides the no-network image before loading, so
	 * a retry or a return from a detail page starts from the same state as a first load.
	 */
	final void loadCashPage()
	{
		loadingLayout.setVisibility(View.VISIBLE);
		Animation localAnimation=AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		LinearInterpolator linearInterpolator=new LinearInterpolator();
		localAnimation.setInterpolator(linearInterpolator);
		loadingImage.startAnimation(localAnimation);
		pendingUrl= "";
		currentPage= "";
		noNetworkView.setVisibility(View.GONE);
	    memberToken=Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).a);
	    // The URL is the cash base URL followed by the token, then an f parameter holding the MD5
	    // of the token joined with the split string, then the current time in milliseconds, so
	    // each load gets a different query.
	    String url=Parameters.getCashUrl()+memberToken+"&f="+Utils.getMD5Str(memberToken+Parameters.getInsureSplitString())+"&time="+System.currentTimeMillis();
	    titleView.setText(getResources().getString(R.string.InstonyBalance));
	    WebSettings settings=webView.getSettings();
	    settings.setUseWideViewPort(true);
	    settings.setLoadWithOverviewMode(true);
	    settings.setBuiltInZoomControls(false);
	    settings.setSupportZoom(false);
	    settings.setJavaScriptEnabled(true);
	    // The page is always fetched from the network.
	    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    webView.setWebChromeClient(new WebChromeClient());
	    webView.setWebViewClient(new InstonyCashWebViewClient(this));
	    webView.loadUrl(url);
	    // The page load has already started; with no network, showNoNetwork replaces the web
	    // content with empty data and shows the retry image.
	    if (!Utils.checkNetwork(this))
	    {
	      showNoNetwork();
	      return;
	    }
	}
	
	private android.view.View.OnClickListener noNetworkClickListener=new InstonyCashRetryClickListener(this);
	
	private android.view.View.OnClickListener backClickListener=new InstonyCashClickListener(this);
	
	final void showWebView()
	{
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// The web view is shown only when the no-network image is not visible, so the offline
		// image stays in front once it has been shown.
		if (noNetworkView.getVisibility()!=View.VISIBLE)
		{
			webView.setVisibility(View.VISIBLE);
			return;
		}
	}
	  
	final void showNoNetwork()
	{
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		webView.loadData("", "", "");
		noNetworkView.setVisibility(View.VISIBLE);
	}
	
	final void handleBack()
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	    // With currentPage empty, as loadCashPage leaves it, none of the checks match and back
	    // leaves for PersonalInfo; a page matching one of these three markers reloads the cash
	    // page from scratch instead.
	    if (currentPage.contains("tocash_bank_card") || currentPage.contains("tocashdetail") || currentPage.contains("tocashbankcard.action"))
	    {
	      currentPage="";
	      loadCashPage();
	      return;
	    }
	    // A page containing this marker goes back by loading pendingUrl in the same web view
	    // instead of leaving.
	    if (currentPage.contains("tocashprovincecity"))
	    {
	      webView.loadUrl(pendingUrl);
	      return;
	    }
		Intent localIntent=new Intent();
		localIntent.setClass(this, PersonalInfo.class);
		startActivity(localIntent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
	}
	  
	protected void onCreate(Bundle paramBundle)
	{
	    super.onCreate(paramBundle);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.instonycash);
	    initViews();
	    bindListeners();
	    loadCashPage();
	}
	
	protected void onDestroy()
	{
	    super.onDestroy();
	    webView.removeAllViews();
	    if (webView != null)
	      webView.destroy();
	    if (progressDialog != null)
	        progressDialog.dismiss();
	}
	
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
	    // Only the first event of a held back key is handled, and it is consumed so the platform
	    // does not also close the activity.
	    if ((paramInt==KeyEvent.KEYCODE_BACK)&&(paramKeyEvent.getRepeatCount()==0))
	    {
	    	handleBack();
	    	return true;
	    }
	    // Returning false lets the platform handle any other key.
	    return false;
	}
}
