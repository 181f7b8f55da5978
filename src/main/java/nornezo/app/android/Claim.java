/*
 * Shows a claim web page from the "url" and "showtype" extras and offers sharing through the Weibo
 * and WeChat SDKs. For showtype "1", loadPage reads the policy number and plan code from the URL,
 * picks the 99 or 499 amount that drives the share text and image, sets the title and saves the
 * encoded policy number. Showtype "2" takes the plan code from the extras and hides sharing. Weibo
 * results arrive through onNewIntent or a recreated intent into onResponse, and a successful share
 * is reported on a background thread. Back handling depends on currentPageUrl, which loadPage
 * resets.
 */
package nornezo.app.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class Claim extends InstonyActivity implements IWeiboHandler.Response {
	WebView webView;
	ProgressDialog progressDialog;
	FrameLayout loadingLayout;
	ImageView loadingImage;
	/**
	 * Reset to empty by loadPage. handleBack matches it against page names to choose between
	 * reloading, reporting a claim in progress and leaving.
	 */
	String currentPageUrl;
	ImageView noNetworkImage;
	RelativeLayout rootLayout;
	Button shareWeiboButton;
	Button shareWechatButton;
	Button shareFriendsButton;
	Button shareQzoneButton;
	Button popupCancelButton;
	PopupWindow popupWindow;
	View popupView;
	String policyNumber;
	/**
	 * Holds "99" or "499", chosen from the plan code in loadPage; it selects the share text and
	 * image.
	 */
	String coverageAmount;
	private String planCode;
	IWXAPI wxApi;
	IWeiboShareAPI weiboApi = null;

	private View.OnClickListener noNetworkListener = new ClaimRetryClickListener(
			this);

	private View.OnClickListener backListener = new ClaimRefreshClickListener(
			this);

	private View.OnClickListener shareListener = new ClaimSharePopupClickListener(
			this);

	View.OnClickListener shareWeiboListener = new ClaimWeiboShareClickListener(
			this);

	View.OnClickListener shareWechatListener = new ClaimWeChatFriendShareListener(
			this);

	View.OnClickListener shareFriendsListener = new ClaimWeChatTimelineShareListener(
			this);

	View.OnClickListener shareQzoneListener = new ClaimCloseClickListener(
			this);

	View.OnClickListener popupCancelListener = new ClaimDismissClickListener(
			this);

	View.OnKeyListener keyListener = new ClaimBackKeyListener(this);

	private Button backButton;
	private Button shareButton;
	private TextView titleView;

	final String appendTimestamp(String value) {
		String result = null;
		// Null gives only the current milliseconds; otherwise they are appended, so "abc" becomes
		// "abc" followed by the digits of the current time.
		if (value == null) {
			result = String.valueOf(System.currentTimeMillis());
		} else {
			result = new StringBuilder().append(value)
					.append(System.currentTimeMillis()).toString();
		}
		return result;
	}

	/**
	 * The "my claims" page of one policy (showtype "2"), signed like the other member pages.
	 */
	static String myClaimUrl(String memberCode, String policyNum) {
		// Parts in order: base URL, member code, policyNum, f (the MD5 of the member code joined
		// with the split string), and time, the current milliseconds, so two calls give different
		// URLs.
		return Parameters.getMyClaimUrl() + memberCode + "&policyNum=" + policyNum + "&f="
				+ Utils.getMD5Str(memberCode + Parameters.getInsureSplitString()) + "&time=" + System.currentTimeMillis();
	}

	private TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		// buildImageObject makes the same test, so text and image always match. Any value other
		// than "99", including "499", picks the second text.
		if (coverageAmount.equals("99")) {
			textObject.text = "意时99元航班延误险,申请“闪赔”服务";
		} else {
			textObject.text = "意时499元“超白金航空保障计划”,申请“闪赔”服务";
		}
		return textObject;
	}

	private ImageObject buildImageObject() {
		ImageObject imageObject = new ImageObject();
		if (coverageAmount.equals("99")) {
			imageObject.setImageObject(Utils.readBitmap(
					getApplicationContext(), R.drawable.share1, 2));
		} else {
			imageObject.setImageObject(Utils.readBitmap(
					getApplicationContext(), R.drawable.share2, 2));
		}
		return imageObject;
	}

	private void shareByLegacyApi(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo) {
		WeiboMessage weiboMessage = new WeiboMessage();
		// A WeiboMessage carries one media object, so when both flags are set the image, assigned
		// second, replaces the text. Only hasText and hasImage are read.
		if (hasText) {
			weiboMessage.mediaObject = buildTextObject();
		}
		if (hasImage) {
			weiboMessage.mediaObject = buildImageObject();
		}
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// The transaction is the current time in milliseconds as a string, which gives each
		// request its own id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		weiboApi.sendRequest(request);
	}

	private void shareMultiMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// The multi message has separate text and image slots, so both can be sent together.
		if (hasText) {
			weiboMessage.textObject = buildTextObject();
		}
		if (hasImage) {
			weiboMessage.imageObject = buildImageObject();
		}
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		weiboApi.sendRequest(request);
	}

	final void shareToWeibo(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {
		// Without API support in the Weibo app a toast is shown. With support, level 10351 or
		// higher uses the multi message and lower levels use the single one; for example, 10350
		// takes the legacy path.
		boolean isWeiboSupport = weiboApi.isWeiboAppSupportAPI();
		if (isWeiboSupport) {
			int number = weiboApi.getWeiboAppSupportAPI();
			if (number >= 10351 ) {
				shareMultiMessage(hasText, hasImage, hasWebpage, hasMusic,
						hasVideo, hasVoice);
			} else {
				shareByLegacyApi(hasText, hasImage, hasWebpage, hasMusic,
						hasVideo);
			}
		} else {
			Utils.GetToastView(
					Claim.this,
					getResources().getString(
							R.string.weibosdk_demo_not_support_api_hint));
		}
	}

	final void dismissPopup() {
		popupWindow.dismiss();
	}

    private void reportShareAsync() {
		// Runs ClaimSaveShareRunnable on a new thread, off the UI thread; onResponse calls it only
		// after a successful share.
		new Thread(new ClaimSaveShareRunnable(this)).start();
    }

	private void findViews() {
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		titleView = (TextView) findViewById(R.id.tvtitle);
		webView = (WebView) findViewById(R.id.webview1);
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		shareButton.setOnClickListener(shareListener);
		noNetworkImage.setOnClickListener(noNetworkListener);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	final void loadPage() {
		loadingLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		// A linear interpolator keeps the spinner rotating at constant speed.
		LinearInterpolator interpolator = new LinearInterpolator();
		animation.setInterpolator(interpolator);
		loadingImage.startAnimation(animation);
		// Cleared so that a back press right after a reload matches none of handleBack's page
		// names and leaves the screen.
		currentPageUrl = "";
		noNetworkImage.setVisibility(View.GONE);
		Bundle argu = this.getIntent().getExtras();
		String url = argu.getString("url");
		String sharetype = argu.getString("showtype");
		// A claim (showtype "1") offers its share; "my claims" ("2") hides it below.
		shareButton.setVisibility(View.VISIBLE);
		if (sharetype.equals("1")) {
			// Any exception while parsing is swallowed. Fields set before the failure keep their
			// new values, later ones keep their old values, and the page still loads.
			try {
				Map<String, String> parameters = Utils.praseUrl(url);
				policyNumber = parameters.get("policyNum");
				String key2 = parameters.get("key2");
				planCode = parameters
						.get("planCode");
				// Only plan "TB-GR000001-1" counts as 99; every other plan counts as 499.
				if (planCode.equals("TB-GR000001-1")) {
					coverageAmount = "99";
				} else {
					coverageAmount = "499";
				}
				// Plan codes containing INS, PA, TB or RBC get the INSCLAIM title and others get
				// CLAIM; for example, "TB-GR000001-1" matches on TB.
				if (planCode.contains("INS") || planCode.contains("PA") || planCode.contains("TB") || planCode.contains("RBC")) {
					titleView.setText(getResources().getString(R.string.INSCLAIM));
				} else {
					titleView.setText(getResources().getString(R.string.CLAIM));
				}
				new Utils().setPolicyNumber(getApplicationContext(), Utils.JM(policyNumber));
			} catch (Exception e) {
			}
		} else if (sharetype.equals("2")) {
			planCode = argu
					.getString("plancode");
			// Same substring test as the claim page, choosing MyApply or MYCLAIM.
			if (planCode.contains("INS") || planCode.contains("PA") || planCode.contains("TB") || planCode.contains("RBC")) {
				titleView.setText(getResources().getString(R.string.MyApply));
			} else {
				titleView.setText(getResources().getString(
						R.string.MYCLAIM));
			}
			shareButton.setVisibility(View.GONE);
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new ClaimWebClient(this));
		webView.loadUrl(url);
		// The check follows loadUrl; when offline, the started load is stopped and the error view
		// replaces it.
		if (!Utils.checkNetwork(Claim.this)) {
			webView.stopLoading();
			showLoadError();
		}
	}

	final void showWebView() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// While the no-network image is showing, only the background turns white and the WebView's
		// visibility is left alone; otherwise the WebView is made visible.
		if (noNetworkImage.getVisibility() == View.VISIBLE) {
			webView.setBackgroundColor(Color.WHITE);
		} else {
			webView.setVisibility(View.VISIBLE);
		}
	}

	final void showLoadError() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// Loading empty data clears the page left behind before the no-network image is shown.
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	final void handleBack() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// On the claim form or order pages, back reloads the URL from the starting intent instead
		// of leaving. On the in-progress page it broadcasts a reload and sets result 1. Anywhere
		// else it just finishes, with no result set.
		if (currentPageUrl.contains("bxhbcClaimForm")
				|| currentPageUrl.contains("bxhbcOrderRe")) {
			currentPageUrl = "";
			loadPage();
		} else if (currentPageUrl.contains("bxhbcClaimIng")) {
			Intent intent = new Intent("nornezo.app.android.reload");
			sendBroadcast(intent);
			setResult(1);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else {
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claim);
		findViews();
		bindListeners();
		// The Weibo API exists before loadPage runs. When the activity is recreated, the current
		// intent goes to handleWeiboResponse so a pending share result still reaches onResponse.
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		if (savedInstanceState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this);
		}
		// The WeChat API is created and registered here; the WeChat share listeners can reach it
		// through the package-visible wxApi field.
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		loadPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		if (webView != null) {
			webView.destroy();
		}
		if(progressDialog !=null){
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			handleBack();
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Weibo app returns share results in a new intent; handleWeiboResponse passes them to
		// onResponse.
		weiboApi.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 give success, canceled and failed toasts; other codes show nothing.
		// Only success triggers reportShareAsync.
		switch (baseResp.errCode) {
		case 0:
			reportShareAsync();
			Utils.GetToastView(this,
					getString(R.string.weibosdk_demo_toast_share_success));
			break;
		case 1:
			Utils.GetToastView(this,
					getString(R.string.weibosdk_demo_toast_share_canceled));
			break;
		case 2:
			Utils.GetToastView(
					this,
					getString(R.string.weibosdk_demo_toast_share_failed)
							+ "Error Message: " + baseResp.errMsg);
			break;
		}
	}
}
