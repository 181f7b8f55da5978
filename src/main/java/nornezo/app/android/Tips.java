/*
 * Shows one of several web pages in a WebView, chosen by the "showtype" extra of the launching
 * intent, with a toolbar, a side menu, a spinner while loading and an image shown when there is no
 * network. onCreate finds the views, attaches the click listeners, registers a receiver for the
 * claim-upload-success broadcast and then calls loadPage. loadPage builds the URL for the chosen
 * type and starts the load. TipsWebViewClient and the listener objects are given this activity, so
 * they can reach its package-visible fields and its final methods showWebView and showNoNetwork.
 * The showType stored by loadPage later decides where the back key leads in onKeyDown, so it must
 * be set before any key is handled.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class Tips extends InstonyActivity {
    
    // UI components for toolbar and menu
    private RelativeLayout toolbarLayout;
    private TextView registerText;
    private TextView loginText;
    private TextView logoutText;
    private TextView titleText;
    private RelativeLayout layoutSection1;
    private RelativeLayout layoutSection2;
    private RelativeLayout layoutSection3;
    private RelativeLayout layoutSection4;
    private RelativeLayout layoutSection5;
    private RelativeLayout layoutSection6;
    private RelativeLayout layoutSection8;
    private RelativeLayout layoutSection9;
    private TextView cardNumberText;
    private Button backButton;
    
    String defaultTitle;
    FrameLayout overlayLayout;
    Button showLeftListButton;
    /**
     * Read from the intent extras in loadPage. The values handled are "3" and "7" through "17". A
     * null value makes the equals calls in loadPage and onKeyDown throw.
     */
    String showType;
    private String targetUrl;
    /**
     * Time in milliseconds of the last back press in showtype "7" that showed the exit toast.
     * onKeyDown compares it against doubleBackInterval.
     */
    long lastBackPressTime7 = 0;
    ProgressDialog progressDialog;
    
    // WebView and loading components
    FrameLayout loadingLayout;
    ImageView loadingImage;
    WebView webView;
    ImageView noNetworkImage;
    Button refreshButton;
    Toast toast;
    boolean isRefreshing;
    
    /**
     * Created in onCreate and unregistered in onDestroy, so it stays registered for the whole life
     * of the activity.
     */
    private Tips$refreshBroadcast refreshReceiver = null;
    
    View menuView;
    /**
     * Window in milliseconds for the press-back-twice exit. For example, a press at t=0 shows the
     * toast; a second press at 1500 finishes the activity; a second press at 2500 instead shows
     * the toast again and restarts the window.
     */
    long doubleBackInterval = 2000;
    /**
     * Read only in onKeyDown for showtype "7": while it is true and the left-list button is
     * clickable, back clicks that button instead of counting toward exit.
     */
    boolean hasLeftList = false;
    private String encodedMemberInfo;
    String memberCode, messageId;
    private String planCode;
    String friendMemberId;
    boolean isBackEnabled;
    
    /**
     * These listeners are built together with the activity, but they are attached to views only in
     * bindListeners, after setContentView has created the views.
     */
    private View.OnClickListener onLayout1Click = new GoMainClickListener(this);
    private View.OnClickListener onLayout3Click = new TipsInsureCardClickListener(this);
    private View.OnClickListener onLayout4Click = new TipsCouponClickListener(this);
    private View.OnClickListener onLayout5Click = new TipsPersonalInfoClickListener(this);
    private View.OnClickListener onLayout6Click = new TipsMoreClickListener(this);
    private View.OnClickListener onLayout8Click = new TipsFriendListClickListener(this);
    private View.OnClickListener onLayout9Click = new TipsLinkClickListener(this);
    private View.OnClickListener onLogoutClick = new TipsLogoutClickListener(this);
    private View.OnClickListener onOverlayClick = new TipsAutoClickListener(this);
    /**
     * Shared by showLeftListButton and layoutSection2, so both trigger the same action.
     */
    private View.OnClickListener onBackListClick = new ToggleTipsClickListener(this);
    private View.OnClickListener onNoNetworkClick = new ForwardClickListener(this);
    Handler handler = new CouponResultHandler(this);
    private View.OnClickListener onBackClick = new NavigateClickListener(this);
    private View.OnClickListener onRefreshClick = new RetryNetworkClickListener(this);
    
    /**
     * Must run after setContentView, or every lookup returns null. menuView is searched inside
     * toolbarLayout rather than the whole window. The card badge starts hidden until
     * updateCardNumber finds a positive count.
     */
    private void bindViews() {
        loadingLayout = (FrameLayout) findViewById(R.id.fl11);
        loadingImage = (ImageView) findViewById(R.id.imgloading);
        toolbarLayout = (RelativeLayout) findViewById(R.id.acrl4);
        backButton = (Button) findViewById(R.id.btnback);
        webView = (WebView) findViewById(R.id.webview);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        titleText = (TextView) findViewById(R.id.tvtitle);
        overlayLayout = (FrameLayout) findViewById(R.id.fl1);
        menuView = toolbarLayout.findViewById(R.id.menu);
        showLeftListButton = (Button) findViewById(R.id.btnshowleftlist);
        noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
        registerText = (TextView) findViewById(R.id.tvregister);
        loginText = (TextView) findViewById(R.id.tvlogin);
        logoutText = (TextView) findViewById(R.id.tvloginout);
        layoutSection1 = (RelativeLayout) findViewById(R.id.rl1);
        layoutSection2 = (RelativeLayout) findViewById(R.id.rl2);
        layoutSection3 = (RelativeLayout) findViewById(R.id.rl3);
        layoutSection4 = (RelativeLayout) findViewById(R.id.rl4);
        layoutSection5 = (RelativeLayout) findViewById(R.id.rl5);
        layoutSection6 = (RelativeLayout) findViewById(R.id.rl6);
        layoutSection8 = (RelativeLayout) findViewById(R.id.rl8);
        layoutSection9 = (RelativeLayout) findViewById(R.id.rl9);
        cardNumberText = (TextView) findViewById(R.id.tvcardnumber);
        cardNumberText.setVisibility(View.GONE);
    }
    
    private void bindListeners() {
        showLeftListButton.setOnClickListener(onBackListClick);
        overlayLayout.setOnClickListener(onOverlayClick);
        backButton.setOnClickListener(onBackClick);
        refreshButton.setOnClickListener(onRefreshClick);
        noNetworkImage.setOnClickListener(onNoNetworkClick);
        logoutText.setOnClickListener(onLogoutClick);
        layoutSection1.setOnClickListener(onLayout1Click);
        layoutSection2.setOnClickListener(onBackListClick);
        layoutSection3.setOnClickListener(onLayout3Click);
        layoutSection4.setOnClickListener(onLayout4Click);
        layoutSection5.setOnClickListener(onLayout5Click);
        layoutSection6.setOnClickListener(onLayout6Click);
        layoutSection8.setOnClickListener(onLayout8Click);
        layoutSection9.setOnClickListener(onLayout9Click);
    }
    
    /**
     * When isSign returns false, the logout text is shown and login/register are hidden; when it
     * returns true, the reverse.
     */
    private void updateLoginState() {
        if (!new Utils().isSign(getApplicationContext())) {
            loginText.setVisibility(View.GONE);
            registerText.setVisibility(View.GONE);
            logoutText.setVisibility(View.VISIBLE);
        } else {
            loginText.setVisibility(View.VISIBLE);
            registerText.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.GONE);
        }
    }
    
    /**
     * A count of zero or less leaves the badge hidden but still sets its text. Counts above 99 are
     * capped, so 150 shows "99+" while 42 shows "42".
     */
    private void updateCardNumber() {
        int count = new Utils().getCardNumber(getApplicationContext());
        if (count > 0) cardNumberText.setVisibility(View.VISIBLE);
        if (count > 99) cardNumberText.setText("99+");
        else cardNumberText.setText(String.valueOf(count));
    }
    
    /**
     * Resets the screen to its loading state: back button hidden, menu and overlay invisible,
     * spinner running. It then sets up the WebView and picks title, buttons and URL by showType.
     * Most branches append the current time in milliseconds, so each load requests a distinct URL;
     * caching is also disabled.
     */
    final void loadPage() {
        backButton.setVisibility(View.GONE);
        updateLoginState();
        updateCardNumber();
        menuView.setVisibility(View.INVISIBLE);
        overlayLayout.setVisibility(View.INVISIBLE);
        noNetworkImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        
        // The rotating spinner keeps running until showWebView or showNoNetwork clears its
        // animation.
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
        rotation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(rotation);
        
        // A missing extras bundle makes the getString call throw here.
        Bundle bundle = getIntent().getExtras();
        showType = bundle.getString("showtype");
        webView.setVerticalScrollbarOverlay(true);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        
        // Starts empty, so a showtype matching no branch loads an empty URL.
        targetUrl = "";
        
        if (showType.equals("3")) {
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            // The timestamp is appended directly to the license URL, with no separator.
            targetUrl = Parameters.getLicenseUrl() + System.currentTimeMillis();
            titleText.setText(getResources().getString(R.string.instonyagreement));
        } else if (showType.equals("8")) {
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            // The "&time=" suffix assumes the passed URL already has a query string; for example
            // "…?id=5" becomes "…?id=5&time=<millis>".
            targetUrl = bundle.getString("url") + "&time=" + System.currentTimeMillis();
            titleText.setText(getResources().getString(R.string.ProductDetail));
        } else if (showType.equals("9")) {
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            // Types "9" and "10" load the same "claimurl" extra with no timestamp; they differ
            // only in title.
            targetUrl = bundle.getString("claimurl");
            titleText.setText(getResources().getString(R.string.claimnotice));
        } else if (showType.equals("10")) {
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            targetUrl = bundle.getString("claimurl");
            titleText.setText(getResources().getString(R.string.insurancenotice));
        } else if (showType.equals("7")) {
            new Utils().setPolicyNumber(getApplicationContext(), "");
            encodedMemberInfo = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
            targetUrl = Parameters.getInsuranceUrl() + encodedMemberInfo + "&friendsMemberid=0&f=" 
                + Utils.getMD5Str(encodedMemberInfo + Parameters.getInsureSplitString()) + "&time=" 
                + System.currentTimeMillis();
            titleText.setText(getResources().getString(R.string.EINSURANCE));
        } else if (showType.equals("11")) {
            // Builds the same signed insurance URL as type "7", but with the friend id from the
            // extras, and titles the page with the friend's nickname.
            titleText.setText(bundle.getString("nickname") + getResources().getText(R.string.FEINSURANCE));
            String friendId = bundle.getString("friendmemberid");
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            new Utils().setPolicyNumber(getApplicationContext(), "");
            encodedMemberInfo = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
            targetUrl = Parameters.getInsuranceUrl() + encodedMemberInfo + "&friendsMemberid=" + friendId + "&f=" 
                + Utils.getMD5Str(encodedMemberInfo + Parameters.getInsureSplitString()) + "&time=" 
                + System.currentTimeMillis();
        } else if (showType.equals("12")) {
            // Loads the card-list URL with the same "f" signature. messageId is reset to empty and
            // planCode is left unchanged.
            friendMemberId = bundle.getString("friendMemberId");
            messageId = "";
            titleText.setText(getResources().getText(R.string.selectinsurancecard));
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            new Utils().setPolicyNumber(getApplicationContext(), "");
            encodedMemberInfo = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
            targetUrl = Parameters.getInsureCardListUrl() + encodedMemberInfo + "&f=" 
                + Utils.getMD5Str(encodedMemberInfo + Parameters.getInsureSplitString()) + "&time=" 
                + System.currentTimeMillis();
        } else if (showType.equals("13")) {
            // Like type "12", but takes the message id from the extras and adds the plan code to
            // the URL.
            friendMemberId = bundle.getString("friendMemberId");
            planCode = bundle.getString("plancode");
            messageId = bundle.getString("messageid");
            titleText.setText(getResources().getText(R.string.selectinsurancecard));
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            new Utils().setPolicyNumber(getApplicationContext(), "");
            encodedMemberInfo = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
            targetUrl = Parameters.getInsureCardListUrl() + encodedMemberInfo + "&plancode=" + planCode + "&f=" 
                + Utils.getMD5Str(encodedMemberInfo + Parameters.getInsureSplitString()) + "&time=" 
                + System.currentTimeMillis();
        } else if (showType.equals("14")) {
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            // Loads the passed URL as-is, with no timestamp.
            targetUrl = bundle.getString("url");
            titleText.setText(getResources().getString(R.string.friendscomments));
        } else if (showType.equals("15")) {
            // Appends the encoded member id without a signature or timestamp.
            encodedMemberInfo = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
            targetUrl = Parameters.getInsuranceCloudUrl() + encodedMemberInfo;
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.insurancecloud));
        } else if (showType.equals("16")) {
            targetUrl = Parameters.getHelpUrl();
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.menu_help));
        } else if (showType.equals("17")) {
            targetUrl = Parameters.getTB04Url();
            showLeftListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.tb04title));
        }
        
        // The load is requested before the network check, so with no network the page blanking in
        // showNoNetwork follows an already started load.
        webView.setWebViewClient(new TipsWebViewClient(this));
        webView.loadUrl(targetUrl);
        if (!Utils.checkNetwork(this)) {
            showNoNetwork();
        }
    }
    
    /**
     * Stops the spinner. If the no-network image is already showing, it only sets a white
     * background and does not reveal the WebView; otherwise it applies the normal background and
     * makes the WebView visible.
     */
    final void showWebView() {
        loadingImage.setAnimation(null);
        loadingLayout.setVisibility(View.GONE);
        if (noNetworkImage.getVisibility() == View.VISIBLE) {
            webView.setBackgroundColor(Color.WHITE);
        } else {
            webView.setBackgroundResource(R.color.webview_background);
            webView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Loading empty data blanks whatever the WebView held before the no-network image is shown.
     */
    final void showNoNetwork() {
        loadingImage.setAnimation(null);
        loadingLayout.setVisibility(View.GONE);
        webView.loadData("", "", "");
        noNetworkImage.setVisibility(View.VISIBLE);
    }
    
    /**
     * The request code is ignored. Result 1 reloads through the refresh button's listener. Result
     * 2 reloads the current URL with "&view=comment" added, so "…&time=1" becomes
     * "…&time=1&view=comment".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 1) {
            refreshButton.performClick();
        } else if (resultCode == 2) {
            webView.loadUrl(webView.getUrl() + "&view=comment");
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tips);
        
        bindViews();
        bindListeners();
        
        // Registered before loadPage, so a claim-upload broadcast triggers a click on the refresh
        // button at any point while the activity lives.
        refreshReceiver = new Tips$refreshBroadcast(this);
        registerReceiver(refreshReceiver, new IntentFilter("nornezo.app.android.claimuploadsuccess"));
        loadPage();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(refreshReceiver);
        webView.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        // Dismisses a dialog that is still open so that it does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts; key auto-repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            
            // Types "3" and "8" to "14" just finish with a fade. Types "15" and "16" go to More,
            // and "17" goes to InsureCard. Type "7" uses the left list or the double-press exit.
            // Any other value only dismisses the dialog.
            if (!showType.equals("3") && !showType.equals("8") && !showType.equals("9") 
                && !showType.equals("10") && !showType.equals("11") && !showType.equals("12") 
                && !showType.equals("13") && !showType.equals("14")) {
                if (!showType.equals("15") && !showType.equals("16")) {
                    if (showType.equals("17")) {
                        Intent intent = new Intent();
                        intent.setClass(this, InsureCard.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
                    } else if (showType.equals("7")) {
                        if (hasLeftList && showLeftListButton.isClickable()) {
                            showLeftListButton.performClick();
                        } else {
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastBackPressTime7 >= doubleBackInterval) {
                                // The first back press shows a bottom toast and records its time;
                                // another press within doubleBackInterval finishes the activity.
                                Utils.GetToastViewBottom(this, "再按一次退出!");
                                lastBackPressTime7 = currentTime;
                            } else {
                                finish();
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, More.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
                }
            } else {
                if (toast != null) {
                    toast.cancel();
                }
                // Types "8" and "14" return result 2, which onActivityResult treats as a request
                // to reload with "&view=comment".
                if (showType.equals("8") || showType.equals("14")) {
                    setResult(2);
                }
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        return false;
    }
    
}
