/*
 * Hosts a payment page in a WebView and reports back to its caller by result code, with WeChat
 * sharing of a link tied to a per-load share id. onCreate binds the views, registers the WeChat
 * API and calls loadPage. loadPage picks the title from the url extra, configures the WebView with
 * PayWebViewClient and shows a spinner. showPage or showError ends the spinner. goBack decides
 * result 1 or 2 from currentUrl. The share methods send a WeChat request and log an analytics
 * event. Both share methods depend on shareId, which loadPage sets.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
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
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import wechat.share.util.BitmapConverter;
import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class PayView extends InstonyActivity {
	WebView webView;
	private FrameLayout loadingFrame;
	private ImageView loadingImage;
	private Button backButton;
	ImageView noNetworkImage;
	TextView titleView;
	Button shareButton;
	View sharePopupView;
	PopupWindow sharePopup;
	Button wechatFriendButton;
	Button wechatMomentsButton;
	Button copyLinkButton;
	Button cancelButton;
	Button closeButton;
	String payUrl;
	String pendingUrl;

	String currentUrl;
	RelativeLayout bottomBar;
	int retryCount;
	ProgressDialog progressDialog;
	boolean loaded;
	boolean shareEnabled;
	boolean paymentDone;
	String shareId;
	String orderNumber;

	private IWXAPI wxApi;

	Handler payHandler = new PayResultHandler(this);

	/**
	 * 提示点击事件
	 */
	private View.OnClickListener retryListener = new RetryClickListener3(this);

	/**
	 * 返回点击事件
	 */
	private View.OnClickListener backListener = new BackListener(this);

	/**
	 * 分享点击事件
	 */
	private View.OnClickListener shareListener = new ShareClickListener(this);

	Handler resultHandler = new PayResultHandler2(this);

	private String appendTimestamp(final String prefix) {
		// Builds the WeChat transaction id. A null prefix gives the bare current millis; "webpage"
		// gives "webpage" followed by the millis.
		return (prefix == null) ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(prefix).append(System.currentTimeMillis()).toString();
	}

	View.OnClickListener wechatFriendListener = new WechatFriendClickListener(this);

	View.OnClickListener momentsListener = new MomentsClickListener(this);

	View.OnClickListener copyLinkListener = new CopyLinkClickListener(this);

	View.OnClickListener cancelShareListener = new CancelShareClickListener(this);

	View.OnKeyListener backKeyListener = new BackKeyListener2(this);

	final void shareToFriend(String url, String productName) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpageObject;

		// The shared link is the share base, shareId, then &f= with the MD5 of shareId joined to
		// the split string. The url parameter is not used.
		webpageObject.webpageUrl = Parameters.getShareUrl() + shareId + "&f=" + Utils.getMD5Str(shareId + Parameters.getInsureSplitString());
		msg.title = "送你一份意外惊喜，拆开看看！";
		msg.description = "送给你一份“" + productName + "”，快来体验吧！";
		msg.thumbData = BitmapConverter.bmpToByteArray(Utils.readBitmap(getApplicationContext(), R.drawable.robshare, 2), true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		// Session sends to a single chat. shareToMoments differs by using the timeline scene and
		// by putting the product text in the title with no description.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("robsuccessshare", "微信好友" + productName);
		// Logs a robsuccessshare event with count 1 whose label is the channel prefix plus the
		// product name.
		Utils.onEvent(getApplicationContext(), "robsuccessshare", hashMap, 1L);
	}

	final void shareToMoments(String url, String productName) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpageObject;

		webpageObject.webpageUrl = Parameters.getShareUrl() + shareId + "&f=" + Utils.getMD5Str(shareId + Parameters.getInsureSplitString());
		msg.title = "送给你一份“" + productName + "”，快来体验吧！";

		msg.thumbData = BitmapConverter.bmpToByteArray(Utils.readBitmap(getApplicationContext(), R.drawable.robshare, 2), true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("robsuccessshare", "微信朋友圈" + productName);
		Utils.onEvent(getApplicationContext(), "robsuccessshare", hashMap, 1L);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		loadingFrame = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		webView = (WebView) findViewById(R.id.webview1);
		titleView = (TextView) findViewById(R.id.tvtitle);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	/**
	 * 绑定点击事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(PayView.this.backListener);
		noNetworkImage.setOnClickListener(PayView.this.retryListener);
		shareButton.setOnClickListener(PayView.this.shareListener);
	}

	/**
	 * 加载网页
	 */
	final void loadPage() {
		// A random UUID, upper-cased and stripped of hyphens, gives 32 hex characters. The share
		// link is regenerated on every load.
		this.shareId = UUID.randomUUID().toString().toUpperCase(Locale.CHINA).replace("-", "");
		// Reset so goBack can call contains() safely. Until currentUrl is reassigned, it matches
		// no return path, so goBack reports result 2.
		this.currentUrl = "";

		noNetworkImage.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		noNetworkImage.setVisibility(View.GONE);

		loadingFrame.setVisibility(View.VISIBLE);
		Animation a = AnimationUtils.loadAnimation(PayView.this, R.anim.rotateimage);
		a.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(a);

		Bundle b = this.getIntent().getExtras();
		String targetUrl = b.getString("url");
		// The first matching substring wins, checked in this order. If none matches, the title is
		// left as the layout set it.
		if (targetUrl.contains("alipay")) {
			titleView.setText(getResources().getString(R.string.ALIPAY));
		} else if (targetUrl.contains("baidu")) {
			titleView.setText(getResources().getString(R.string.BAIDUPAY));
		} else if (targetUrl.contains("ins")) {
			titleView.setText(getResources().getString(R.string.INSTONYPAY));
		}
		webView.setVerticalScrollbarOverlay(true);
		WebSettings s = webView.getSettings();

		// A wide viewport plus overview mode fits the page to the screen width. Zoom is off,
		// JavaScript is on, and LOAD_NO_CACHE fetches every load fresh.
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setBuiltInZoomControls(false);
		s.setSupportZoom(false);
		s.setJavaScriptEnabled(true);
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PayWebViewClient(this));

		webView.loadUrl(targetUrl);

		// The connectivity check runs after loadUrl, so an offline device replaces the spinner
		// with the no-network image.
		if (!Utils.checkNetwork(this)) {
			showError();
		}
	}

	final void showPage() {
		loadingImage.setAnimation(null);
		loadingFrame.setVisibility(View.GONE);

		// The WebView stays hidden if showError already ran, so a later finish callback does not
		// cover the error image.
		if (noNetworkImage.getVisibility() != View.VISIBLE)
			webView.setVisibility(View.VISIBLE);
	}

	final void showError() {
		loadingImage.setAnimation(null);
		loadingFrame.setVisibility(View.GONE);

		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	final void goBack() {
		// Any of these three paths in the last URL counts as paid (result 1); anything else
		// returns 2. PaymentPlatform's onActivityResult branches on these codes.
		if (currentUrl.contains("bxhbc/alipayReturn") || currentUrl.contains("bxhbc/bxhbcInsPaySuccess") || currentUrl.contains("bxhbc/baiduReturn")) {
			this.setResult(1);
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		} else {
			this.setResult(2);
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
	}

	final void dismissSharePopup() {
		sharePopup.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.payview);

		bindViews();
		bindListeners();
		// Registration happens before loadPage, so shares triggered from the page have a ready
		// wxApi.
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		loadPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		if (webView != null)
			webView.destroy();
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

}
