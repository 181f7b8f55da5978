/*
 * Shows a member's insurance card web page in a WebView, with a spinning loading layer, a
 * no-network placeholder and a one-time guide image on top of it. onCreate binds the views, then
 * attaches listeners, then calls loadCardPage, then registers the reload receiver; onDestroy
 * unregisters that receiver. showCardPage and showNoNetwork each stop the spinner and hide the
 * loading layer. The reload broadcast and a result code of 1 both reload by clicking
 * refreshButton, so they go through the same refresh listener.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

/**
 * Screen that shows the insurance card web page, with a side list, a login area, a no-network
 * placeholder and a first-visit guide image. It reloads itself when a
 * "nornezo.app.android.reload" broadcast arrives.
 */
public class InsureCard extends InstonyActivity  {
    
	private TextView cardNumberView;

	private TextView loginView, logoutView,registerView;
	private RelativeLayout titleBarLayout, itemLayout1, itemLayout2, itemLayout3, itemLayout4, itemLayout5,
	itemLayout6, itemLayout8,itemLayout9;

	Button leftListButton, refreshButton;
	FrameLayout loadingLayout,leftListContainer;
	ImageView loadingImage,noNetworkImage,guideImage;
	WebView webView;
	View menuView;
	private String cardUrl,memberKey;
	String cardUrlBase,shareKey,shareTag;

	/**
	 * All three flags start false; of these, only leftListOpen is read in this class, by
	 * onKeyDown.
	 */
	boolean pendingReload,pageFinished,leftListOpen = false;
	/**
	 * A second back press within 2000 ms finishes the screen; because lastBackPressTime3 starts at
	 * 0, the first press always shows the toast instead.
	 */
	long  exitIntervalMs3 = 2000, lastBackPressTime3 = 0;// 设定退出间隔时间

	ProgressDialog progressDialog;
	/**
	 * Preferences file and key for the guide image; a missing or empty value means the guide is
	 * shown on load.
	 */
	private final String shareGuideTag="SHARE_GUIDE_TAG";
	String shareGuideKey="SHARE_POLICYLISTGUIDE";

	Handler handler = new InsureCardResultHandler(this);

	/**
	 * Needs setContentView to have run first, since every lookup goes through the inflated layout;
	 * the menu view is looked up inside the title bar.
	 */
	private void bindViews(){
		 loadingLayout=(FrameLayout)findViewById(R.id.fl11);
		 loadingImage=(ImageView)findViewById(R.id.imgloading);

		 titleBarLayout=(RelativeLayout)findViewById(R.id.acrl4);
		webView = (WebView) findViewById(R.id.webview);
		leftListContainer=(FrameLayout)findViewById(R.id.fl1);
		leftListButton=(Button)findViewById(R.id.btnshowleftlist);

		 registerView=(TextView)findViewById(R.id.tvregister);
		 loginView=(TextView)findViewById(R.id.tvlogin);
		 logoutView=(TextView)findViewById(R.id.tvloginout);
		 
		itemLayout1 = (RelativeLayout) findViewById(R.id.rl1);
		itemLayout2 = (RelativeLayout) findViewById(R.id.rl2);
		itemLayout3 = (RelativeLayout) findViewById(R.id.rl3);
		itemLayout4 = (RelativeLayout) findViewById(R.id.rl4);
		itemLayout5 = (RelativeLayout) findViewById(R.id.rl5);
		itemLayout6 = (RelativeLayout) findViewById(R.id.rl6);
		itemLayout8 = (RelativeLayout) findViewById(R.id.rl8);
		itemLayout9 = (RelativeLayout) findViewById(R.id.rl9);
		menuView=titleBarLayout.findViewById(R.id.menu);
		cardNumberView=(TextView)findViewById(R.id.tvcardnumber);
		// Stays hidden until refreshCardNumber finds a positive count.
		cardNumberView.setVisibility(View.GONE);
		
		refreshButton=(Button)findViewById(R.id.btnRefresh);
		
		noNetworkImage=(ImageView)findViewById(R.id.imgnonetwork);
		guideImage=(ImageView)findViewById(R.id.guideimage);
		guideImage.setScaleType(ScaleType.CENTER_CROP);
	}
	
	/**
	 * Must follow bindViews, or the views are still null; the listener fields are set when the
	 * object is built, so they are already non-null here.
	 */
	private void bindListeners(){
		leftListButton.setOnClickListener( leftListButtonListener);
		leftListContainer.setOnClickListener(leftListContainerListener);
		loginView.setOnClickListener(loginListener);
		registerView.setOnClickListener(registerListener);
		logoutView.setOnClickListener(logoutListener);
		itemLayout1.setOnClickListener(menuItem1Listener);
		itemLayout2.setOnClickListener(menuItem2Listener);
		// The third menu row reuses the side-list toggle, so tapping it acts like the side-list
		// button.
		itemLayout3.setOnClickListener(leftListButtonListener);
		itemLayout4.setOnClickListener(menuItem4Listener);
		itemLayout5.setOnClickListener(menuItem5Listener);
		itemLayout6.setOnClickListener(menuItem6Listener);
		itemLayout8.setOnClickListener(menuItem8Listener);
		itemLayout9.setOnClickListener(menuItem9Listener);
		
		refreshButton.setOnClickListener(refreshListener);
		noNetworkImage.setOnClickListener(noNetworkListener);
		guideImage.setOnClickListener(guideImageListener);
	}

	/**
	 * The load starts before the network check, so when offline showNoNetwork replaces the page
	 * with empty data right after the load begins.
	 */
	final void loadCardPage(){
		updateLoginState();	
		menuView.setVisibility(View.INVISIBLE);
		leftListContainer.setVisibility(View.INVISIBLE);
		refreshCardNumber();
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		webView.setVerticalScrollbarOverlay(true);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		WebChromeClient webChromeClient=new WebChromeClient();
		webView.setWebChromeClient(webChromeClient);
		// Immediately overwritten by the full URL below.
		cardUrl="";
		memberKey= Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).a);
		// The URL is the base plus the member key, then "&f=" with the MD5 of the key joined to
		// the split string, then "&time=" with the current milliseconds, so each load asks for a
		// new URL. The cache is also off.
		cardUrl=Parameters.getInsureCardUrl()+memberKey+"&f="+ Utils.getMD5Str(memberKey+Parameters.getInsureSplitString())+"&time="+System.currentTimeMillis();
		webView.setWebViewClient(new InsureCardWebViewClient(this));
		webView.loadUrl(cardUrl);
		
		if(!Utils.checkNetwork(this)){
			showNoNetwork();
		}else{
		    SharedPreferences shareReferences = getSharedPreferences(shareGuideTag, MODE_PRIVATE);
		    String share_info = shareReferences.getString(shareGuideKey, "");
		    // The guide is only checked and shown when the network is available.
		    if(share_info.equals("")){//第一次进入时显示guideImage
		    	guideImage.setVisibility(View.VISIBLE);		
		    	Bitmap bitmap= Utils.readBitmap(getApplicationContext(), R.drawable.bxk_over,2);
		    	guideImage.setImageBitmap(bitmap);
		    }
		}
	}
	
	/**
	 * A count of 150 shows "99+" and a count of 5 shows "5"; a count of 0 or less sets the text
	 * but leaves the view's visibility as it was.
	 */
	private void refreshCardNumber(){
		int cardNumber=new Utils().getCardNumber(getApplicationContext());
		if(cardNumber>0){
			cardNumberView.setVisibility(View.VISIBLE);
		}
		if(cardNumber>99){
			cardNumberView.setText("99+");	
		}else{
		cardNumberView.setText(String.valueOf(cardNumber));
		}
	}
	/**
	 * The login and register views always take the opposite visibility to the logout view.
	 */
	private void updateLoginState(){
		boolean ist=new Utils().isSign(getApplicationContext());
		if(!ist){
			loginView.setVisibility(View.GONE);
			registerView.setVisibility(View.GONE);
			logoutView.setVisibility(View.VISIBLE);
		}else{
			loginView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.VISIBLE);
			logoutView.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示页面
	 */
	final void showCardPage(){

		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// With the placeholder showing, only the background turns white and the WebView's
		// visibility is left as it is; otherwise the WebView is revealed.
		if (noNetworkImage.getVisibility() == View.VISIBLE) {
			webView.setBackgroundColor(Color.WHITE);
		} else{
			webView.setBackgroundResource(R.color.webview_background);
			webView.setVisibility(View.VISIBLE);
			}
	}
	/**
	 * 显示无网络提示页面，也在此隐藏loading动画
	 */
	final void showNoNetwork(){
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// Loading empty data clears whatever page was loading.
		webView.loadData("","","");
		noNetworkImage.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Only the result code is checked; the request code is ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  switch (resultCode) {
		case 1:
			refreshButton.performClick();//执行一次刷新事件
			break;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insurecard);	
		bindViews();
		bindListeners();	
		loadCardPage();
		// Registered after the first load; it stays active until onDestroy unregisters it.
		reloadReceiver = new InsureCard$reloadBroadcast(this);
		IntentFilter filter = new IntentFilter("nornezo.app.android.reload");
		registerReceiver(reloadReceiver, filter);
		
	}
	private InsureCard$reloadBroadcast reloadReceiver = null;  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(reloadReceiver);
		webView.removeAllViews();
		if (webView != null) {
			webView.destroy();
		}
		// Dismissing an open dialog here keeps it from outliving the activity's window.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 skips auto-repeat events from a held key. For example, presses at t
		// and t+1500 ms close the screen, but a second press at t+2500 ms only shows the toast
		// again and restarts the timer.
		if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// When the side list is open and its button accepts clicks, Back closes the list
			// instead of counting toward exit.
			if (leftListOpen&&leftListButton.isClickable()) {//如果侧边屏显示，则相当于点击侧边屏按钮
				leftListButton.performClick();
			} else {
				long currentTime = System.currentTimeMillis();
				if ((currentTime - lastBackPressTime3) >= exitIntervalMs3) {
					Utils.GetToastViewBottom(this, "再按一次退出!");
					lastBackPressTime3 = currentTime;
				}else {
					finish();						
				}
			}

		}
		// Returns false for every key, including back presses handled above.
		return false;
	}

	/**
	 * These listeners get the activity at construction, before onCreate runs, so each one can
	 * reach its views once bindViews has run.
	 */
	private View.OnClickListener loginListener = new LoginClickListener3(this);
	private View.OnClickListener registerListener = new RegisterClickListener3(this);
	private View.OnClickListener logoutListener = new LogoutClickListener2(this);
	private View.OnClickListener leftListContainerListener = new ExpandClickListener(this);
	private View.OnClickListener leftListButtonListener = new ToggleClickListener(this);

	/**
	 * Menu rows 1, 2, 4, 5, 6, 8 and 9 each get their own listener; row 3 shares the toggle.
	 */
	private View.OnClickListener menuItem1Listener = new MainClickListener(this);
	private View.OnClickListener menuItem2Listener = new EInsuranceClickListener(this);
	private View.OnClickListener menuItem4Listener = new CouponClickListener(this);
	private View.OnClickListener menuItem5Listener = new PersonalInfoClickListener(this);
	private View.OnClickListener menuItem6Listener = new MoreClickListener(this);
	private View.OnClickListener menuItem8Listener = new FriendListClickListener(this);
	private View.OnClickListener menuItem9Listener = new LinkClickListener(this);

	private View.OnClickListener guideImageListener = new GuideDismissListener(this);

	/**
	 * 其他控件
	 */
	private View.OnClickListener noNetworkListener = new ButtonForwardListener(this);
	/**
	 * Every reload in this class clicks refreshButton, which ends up in this listener.
	 */
	private View.OnClickListener refreshListener = new RetryClickListener(this);
}
