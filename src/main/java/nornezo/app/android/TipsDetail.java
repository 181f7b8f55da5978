/*
 * Shows one web page in a WebView. The URL comes from the "url" extra, and when "showtype" is "1"
 * the title comes from the "title" extra. onCreate finds the views, attaches listeners and calls
 * loadContent, which starts a rotating spinner, sets up the WebView and begins the load.
 * TipsDetailWebViewClient and the three listener objects receive this activity. showContent and
 * showError end the loading state. closeActivity, which the back key also uses, dismisses any open
 * dialog and finishes with a slide transition.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import nornezo.android.utils.Utils;

public class TipsDetail extends InstonyActivity {
    
    private String url;
    private String showType;
    private TextView titleText;
    private Button backButton;
    ProgressDialog progressDialog;
    WebView webView;
    ImageView noNetworkImage;
    private Button refreshButton;
    private FrameLayout loadingLayout;
    private ImageView loadingImage;
    
    private View.OnClickListener refreshListener = new TipsDetailRetryListener(this);
    
    private View.OnClickListener noNetworkListener = new TipsDetailReloadListener(this);
    
    private View.OnClickListener backListener = new TipsDetailRefreshListener(this);
    
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tvtitle);
        webView = (WebView) findViewById(R.id.webview1);
        backButton = (Button) findViewById(R.id.btnback);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
    }
    
    /**
     * Also finds the loading layout and spinner image. It must therefore run before loadContent,
     * which uses both.
     */
    private void bindListeners() {
        loadingLayout = (FrameLayout) findViewById(R.id.fl11);
        loadingImage = (ImageView) findViewById(R.id.imgloading);
        backButton.setOnClickListener(backListener);
        refreshButton.setOnClickListener(refreshListener);
        noNetworkImage.setOnClickListener(noNetworkListener);
    }
    
    /**
     * Any showtype other than "1" keeps the title from the layout. The URL gets no timestamp; the
     * page is still fetched fresh because caching is disabled.
     */
    final void loadContent() {
        loadingLayout.setVisibility(View.VISIBLE);
        
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
        rotation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(rotation);
        
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        showType = bundle.getString("showtype");
        
        if (showType.equals("1")) {
            titleText.setText(bundle.getString("title"));
        }
        
        noNetworkImage.setVisibility(View.GONE);
        webView.setVerticalScrollbarOverlay(true);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new TipsDetailWebViewClient(this));
        webView.loadUrl(url);
        
        // The load was already requested above, so with no network showError blanks it and shows
        // the retry image.
        if (!Utils.checkNetwork(this)) {
            showError();
        }
    }
    
    /**
     * The WebView is revealed only while the no-network image is hidden, so an earlier showError
     * is not covered up.
     */
    final void showContent() {
        loadingImage.setAnimation(null);
        loadingLayout.setVisibility(View.GONE);
        if (noNetworkImage.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Loading empty data clears the page before the no-network image is shown.
     */
    final void showError() {
        loadingImage.setAnimation(null);
        loadingLayout.setVisibility(View.GONE);
        webView.loadData("", "", "");
        noNetworkImage.setVisibility(View.VISIBLE);
    }
    
    /**
     * Dismisses a showing dialog first, so that it is not left attached to a finishing activity.
     */
    final void closeActivity() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window resizes for the soft keyboard, and the keyboard stays hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.tipsdetail);
        bindViews();
        bindListeners();
        loadContent();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key auto-repeats are ignored, so holding back closes the screen only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
        }
        return false;
    }
    
}
