/*
 * Shows a notice page in a WebView, with a spinning loading image, a no-network image, and back,
 * share and refresh buttons. onCreate binds views and listeners, builds the WebView, then calls
 * loadPage. loadPage reads the showtype and url extras, configures and loads the page, and uses
 * the url's sharetype parameter to choose between starting a ShareInfoFetchTask thread and
 * swapping the share button for refresh. The listener, handler and client objects are each given
 * this activity and reach back into its package-visible fields and methods, such as
 * showWebContent, showNoNetwork, closeActivity and dismissSharePopup.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;

import nornezo.android.utils.Utils;

/**
 * 展示通知界面
 * @ClassName: ShowNotify 
 */
public class ShowNotify extends InstonyActivity {

	/**
	 * Shown in place of the page when offline; tapping it runs reloadListener, and its visibility
	 * also picks the WebView background in showWebContent.
	 */
	ImageView noNetworkImage;
	private RelativeLayout webContainer;
	private ImageView loadingImage;
	private TextView titleView;
	private FrameLayout loadingContainer;
	WebView webView;
	ProgressDialog progressDialog;
	/**
	 * Taken from the showtype extra; closeActivity reads it to decide where the back action leads.
	 */
	private String showType;
	Button backButton, shareButton, refreshButton;
	private String shareType;
	/**
	 * Assigned from the url's shareid parameter, and only when sharetype is "1".
	 */
	String shareId;
	String shareText;
	String pendingTitle;
	String pendingContent;
	String pendingImageUrl;
	/**
	 * Reset to false at the start of every loadPage call.
	 */
	boolean loading;
	Button shareWeChatButton, shareMomentsButton, shareQqButton,
			shareWeiboButton, copyLinkButton;
	View popupView;
	RelativeLayout popupContainer;

	IWXAPI wxApi;
	/**
	 * dismissSharePopup calls dismiss on this without a null check, so the popup has to exist
	 * before that method runs.
	 */
	PopupWindow sharePopup;

	private View.OnClickListener reloadListener = new NotifyClickListener(this);

	Handler messageHandler = new NotifyShareInfoHandler(this);

	private View.OnClickListener backListener = new NotifyActionClickListener(this);

	private View.OnClickListener refreshListener = new NetworkCheckClickListener(
			this);

	private View.OnClickListener shareListener = new ShareButtonClickListener(this);

	View.OnClickListener shareWeChatListener = new WeixinFriendShareListener(this);

	View.OnClickListener shareMomentsListener = new WeixinMomentsShareListener(this);

	View.OnClickListener shareQqListener = new CloseClickListener(this);

	View.OnClickListener shareWeiboListener = new CloseClickListener2(this);

	View.OnKeyListener keyListener = new NotifyKeyListener(this);

	/**
	 * 如果参数值为空，将该值赋为当前时间戳，否则在参数值后拼接时间戳
	 * @Title: appendTimestamp 
	 * @param source
	 * @return String
	 */
	final String appendTimestamp(String source) {
		if (source == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return source + System.currentTimeMillis();
		}
	}

	/**
	 * Must run after setContentView, or findViewById finds no views.
	 */
	private void bindViews() {
		loadingContainer = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		refreshButton = (Button) findViewById(R.id.btnRefresh);
		titleView = (TextView) findViewById(R.id.tvtitle);
		webContainer = (RelativeLayout) findViewById(R.id.acrl2);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	/**
	 * Relies on bindViews having filled every button and image used here.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		shareButton.setOnClickListener(shareListener);
		refreshButton.setOnClickListener(refreshListener);
		noNetworkImage.setOnClickListener(reloadListener);
	}

	/**
	 * 设置loading图标、接收页面数据、设置WebView、加载URL地址
	 * @Title: loadPage 
	 * @return void
	 */
	final void loadPage() {
		loading = false;
		noNetworkImage.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
		Animation rotation = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		// A linear interpolator keeps the rotation at a steady speed instead of easing at each
		// turn.
		rotation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(rotation);
		titleView.setText("保险黑板擦");
		Intent initIntent = this.getIntent();
		Bundle bundle = initIntent.getExtras();
		showType = bundle.getString("showtype");

		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);	//将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true);	//缩放至屏幕的大小
		webSettings.setBuiltInZoomControls(false);	//不使用内置的缩放控件
		webSettings.setSupportZoom(false);	//设置不支持缩放
		webSettings.setJavaScriptEnabled(true);	//设置JavaScript是否可用
		// Every load goes to the network and ignores any cached copy.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebChromeClient(new WebChromeClient());
		// Initialised so that loadUrl still has a value if the try block fails before assigning
		// it.
		String targetUrl = "";
		try {
			targetUrl = bundle.getString("url");
			Map<String, String> paramMap = Utils.praseUrl(targetUrl);
			shareType = paramMap.get("sharetype");
			// A url without a sharetype gives null here, so equals throws and the catch below
			// shows refresh in place of share.
			if (shareType.equals("1")) {
				shareId = paramMap.get("shareid");
				// shareId is assigned before the fetch thread is started.
				new Thread(new ShareInfoFetchTask(this)).start();
			} else {
				shareButton.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			shareButton.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
		}
		
		// The client is installed before loadUrl, so it receives the callbacks for this load.
		webView.setWebViewClient(new NotifyWebViewClient(this));
		webView.loadUrl(targetUrl);
		// The network check comes after loadUrl starts; when offline, showNoNetwork stops the
		// spinner and replaces the page with the no-network image.
		if (!Utils.checkNetwork(this)) {
			showNoNetwork();
		}
	}

	/**
	 * Stops the spinner and hides its container. The background is white while the no-network
	 * image is visible, and the webview_background colour otherwise.
	 */
	final void showWebContent() {
		loadingImage.setAnimation(null);
		loadingContainer.setVisibility(View.GONE);
		if (noNetworkImage.getVisibility() == View.VISIBLE) {
			webView.setBackgroundColor(Color.WHITE);
		} else {
			webView.setBackgroundResource(R.color.webview_background);
		}

	}

	final void showNoNetwork() {
		loadingImage.setAnimation(null);
		loadingContainer.setVisibility(View.GONE);
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Dismisses a showing progress dialog before the window goes away. showType "1" restarts at
	 * Splash, "2" just finishes, and any other value leaves the activity open.
	 */
	final void closeActivity() {
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
		if (showType.equals("1")) {
			Intent initIntent = new Intent();
			initIntent.setClass(this, Splash.class);
			startActivity(initIntent);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else if (showType.equals("2")) {
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	final void dismissSharePopup() {
		sharePopup.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shownotify);
		bindViews();
		bindListeners();
		// The WebView is built with the application context, so it holds no reference to this
		// activity, and is then placed inside webContainer.
		webView = new WebView(getApplicationContext());
		webContainer.addView(webView);
		// loadPage uses webView, so it has to follow the lines above.
		loadPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed and the WebView destroyed to free its resources along with the
		// activity.
		webView.removeAllViews();
		webView.destroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Key code 4 is KEYCODE_BACK. A repeat count of 0 means only the first press acts, not the
		// repeats sent while the key is held.
		case 4:
			if (event.getRepeatCount() == 0) {
				closeActivity();
			}
			break;
		}
		return false;
	}

}
