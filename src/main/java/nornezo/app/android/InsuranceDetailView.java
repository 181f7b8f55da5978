/*
 * Shows one policy's detail page in a WebView and drives the actions around it: sharing,
 * downloading the policy file and starting a claim. onCreate binds views and listeners, registers
 * a refresh receiver, then calls initWebView. initWebView reads the "showtype" and "url" extras,
 * parses the URL's query into fields such as planCode, claimType and claimCount, and starts the
 * page load. openClaim later reads those same fields to choose which claim screen to launch.
 * showType then decides, in goBack and onActivityResult, whether the screen just closes, returns
 * to Main or opens Tips.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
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
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Map;

import nornezo.android.data.Parameters;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

/**
 * 保单详情
 */
public class InsuranceDetailView extends InstonyActivity {
	/**
	 * Page address from the "url" extra; initWebView both loads it and parses its query parameters
	 * into the policy fields below.
	 */
	private String url;
	/**
	 * Set from the "showtype" extra in initWebView. The values "1", "11" and "gotoclaim" are
	 * tested here, and any other value makes goBack open Main. It must be non-null once
	 * initWebView has run, since the code calls showType.equals on it.
	 */
	private String showType;
	private FrameLayout flLoading;
	private ImageView imgLoading;
	WebView webView;
	private TextView tvTitle;
	private Button btnBack;
	ImageView imgNoNetwork;
	private Button btnShare;
	/**
	 * Read by handleBack; nothing in this class assigns it, so it stays false unless it is set
	 * from elsewhere in the package.
	 */
	boolean finishOnBack;
	String planCode;// 险种
	String policyType;// 保单种类
	String claimType;// 理赔类型
	/**
	 * initWebView resets this to "0" on every call instead of reading it from the URL.
	 */
	String claimFlag;// 是否已经理赔
	String claimCount;// 是否已经申请了理赔
	String policyNum;// 保单号
	String memberCode;// 唯一凭证码
	private String startDate; // 保单起期
	private String claimPictures;
	String tag;
	String sign;
	String extraInfo;

	// =================
	Button btnMenu;
	Button btnOne;
	Button btnTwo;
	Button btnThree;
	Button btnFour;
	Button btnFive;
	RelativeLayout layoutMain;
	View viewOne;
	View viewTwo;
	View viewThree;
	View viewFour;
	RelativeLayout layoutOne;
	RelativeLayout layoutTwo;
	RelativeLayout layoutThree;
	RelativeLayout layoutFour;
	RelativeLayout layoutFive;
	PopupWindow popupWindow;
	ProgressDialog progressDialog;
	IWXAPI wxApi;
	boolean loaded;
	File downloadFile;
	/**
	 * Registered in onCreate and unregistered in onDestroy; each registration needs that matching
	 * unregister, or Android reports the receiver as leaked when the activity goes away.
	 */
	private InsuranceDetailView$refreshBroadcast refreshReceiver = null;

	private OnClickListener noNetworkListener = new InsuranceDetailRetryClickListener(this);

	private OnClickListener backListener = new InsuranceDetailPrimaryClickListener(this);

	private android.view.View.OnClickListener menuListener = new PopupMenuClickListener(
			this);

	OnClickListener shareListener = new DismissPopupListener(this);

	OnKeyListener keyListener = new BackKeyListener(this);

	OnClickListener reloadListener = new DismissPopupAndReloadListener(this);

	OnClickListener closeListener = new OpenClaimListener(this);

	OnClickListener buttonListener = new NoOpClickListener(this);

	OnClickListener retryListener = new StartDownloadListener(this);

	Handler progressHandler = new InsuranceDetailDownloadHandler(this);

	private DialogInterface.OnKeyListener dialogKeyListener = new InsuranceDetailKeyBlockListener(
			this);

	/**
	 * Builds the progress text and sends it to downloadHandler in a Bundle under "downMessage"
	 * instead of touching a view, so the caller can be on any thread; for example, 42 becomes "已下载
	 * 42 %".
	 */
	void setDownloadProgress(long progressNum) {
		String downMessage = "已下载 " + String.valueOf(progressNum) + " %";
		Message message = new Message();
		Bundle data = new Bundle();
		data.putString("downMessage", downMessage);
		message.setData(data);
		downloadHandler.sendMessage(message);
	}

	Handler downloadHandler = new InsuranceDetailProgressHandler(this);
	Handler loadHandler = new InsuranceDetailDownloadFailHandler(this);
	Handler finishHandler = new InsuranceDetailDownloadDoneHandler(this);

	/**
	 * The title becomes the voucher title when planCode contains "INS", "PA", "TB" or "RBC"
	 * anywhere, and the e-policy title otherwise, including when it is null. For example, "TB01"
	 * gets the voucher title. The same test appears in showDownloadDialog and showOpenFileDialog,
	 * so all three must change together to keep their wording consistent.
	 */
	private void updateTitle(String planCode) {
		if (planCode == null || (!planCode.contains("INS") && !planCode.contains("PA")
				&& !planCode.contains("TB") && !planCode.contains("RBC"))) {
			tvTitle.setText(getResources().getText(R.string.eInsuranceDetail));// 标题
		} else {
			tvTitle.setText(getResources().getText(R.string.voucherDetail));// 标题
		}
	}

	private android.view.View.OnClickListener shareOnClick = new InsuranceDetailSharePopupClickListener(
			this);

	OnClickListener phoneListener = new WeixinFriendShareClickListener(this);

	OnClickListener uploadListener = new WeixinMomentsShareClickListener(this);

	OnClickListener detailListener = new InsuranceDetailSecondaryClickListener(
			this);

	/**
	 * Uses the same planCode test as updateTitle to choose between policy and voucher wording. The
	 * confirm button hands openUrl to DownloadConfirmListener, and dialogKeyListener receives the
	 * dialog's key events.
	 */
	final void showDownloadDialog(String openUrl) {
		// 询问是否下载电子保单
		AlertDialogBuilder adb = new AlertDialogBuilder(this);
		adb.setOnKeyListener(dialogKeyListener);
		if (planCode == null || (!planCode.contains("INS") && !planCode.contains("PA")
				&& !planCode.contains("TB") && !planCode.contains("RBC"))) {
			adb.setMessage("下载电子保单到您的手机上?");
		} else {
			adb.setMessage("下载服务凭证到您的手机上?");
		}
		adb.setPositiveButton("下载", new DownloadConfirmListener(this, openUrl));
		adb.setNegativeButton("取消", new DismissDialogListener(this));
		adb.create().show();
	}

	/**
	 * Appends the current time in milliseconds directly, with no separator, so the caller must
	 * supply any "?" or "&" and parameter name. For example, "a.pdf?t=" becomes "a.pdf?t=12345"
	 * when the clock reads 12345, and null gives just "12345".
	 */
	final String appendTimestamp(String openUrl) {
		return openUrl == null ? String.valueOf(System.currentTimeMillis())
				: (openUrl + System.currentTimeMillis());
	}

	/**
	 * Must run after setContentView, because findViewById only finds views in the inflated layout;
	 * every later method assumes these fields are non-null.
	 */
	private void bindViews() {
		flLoading = (FrameLayout) findViewById(R.id.fl11);
		imgLoading = (ImageView) findViewById(R.id.imgloading);
		webView = (WebView) findViewById(R.id.webview);
		tvTitle = (TextView) findViewById(R.id.tvtitle);
		btnBack = (Button) findViewById(R.id.btnback);
		btnShare = (Button) findViewById(R.id.btnshare);
		btnMenu = (Button) findViewById(R.id.btnmenu);
		imgNoNetwork = (ImageView) findViewById(R.id.imgnonetwork);
	}

	/**
	 * Needs bindViews to have run first. It wires the back, share, menu and no-network views; the
	 * other listener fields are not attached to a view here.
	 */
	private void bindListeners() {
		btnBack.setOnClickListener(backListener);
		btnShare.setOnClickListener(shareOnClick);
		btnMenu.setOnClickListener(menuListener);
		imgNoNetwork.setOnClickListener(noNetworkListener);
	}

	/**
	 * Result code 1 is the same value onActivityResult here treats as success, so a caller using
	 * that convention reads this close as a success.
	 */
	final void finishWithResult() {
		this.setResult(1);
		this.finish();
		this.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	/**
	 * Can run more than once: from onCreate and again from onActivityResult for "gotoclaim". Each
	 * run resets the buttons, restarts the spinner, re-reads the extras and reloads the page.
	 */
	final void initWebView() {
		imgNoNetwork.setVisibility(View.GONE);
		btnShare.setVisibility(View.GONE);
		btnMenu.setVisibility(View.VISIBLE);
		Utils ul = new Utils();
		// Refreshed on each call and later appended to every claim URL that openClaim builds.
		memberCode = Utils.JM(ul.GetLocalMemberInfo(getApplicationContext()).memberCode);// 取得登录凭证

		imgNoNetwork.setVisibility(View.GONE);
		flLoading.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		// A linear interpolator keeps the spin at a constant speed instead of easing in and out on
		// each turn.
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		imgLoading.startAnimation(anim);
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true); // 网页大小自适应屏幕
		ws.setLoadWithOverviewMode(true);
		ws.setBuiltInZoomControls(false);
		ws.setSupportZoom(false);
		ws.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// The launching intent must carry extras with a "showtype" string; without extras
		// getExtras returns null, and without "showtype" the later showType.equals call throws.
		Bundle bundle = this.getIntent().getExtras();
		showType = bundle.getString("showtype");// 获取显示类型
		url = bundle.getString("url");// 获取url
		// If parsing throws, the menu is hidden and the policy fields keep their earlier values,
		// which are null on the first call.
		try {
			Map<String, String> map = Utils.praseUrl(url);
			policyNum = map.get("policyNum");
			claimType = map.get("claimtype");

			claimFlag = "0";
			planCode = map.get("PlanCode");
			claimCount = map.get("claimcount");
			claimPictures = map.get("claimpictures");
			startDate = map.get("startDate");
			policyType = map.get("policyType");
			sign = map.get("f");

		} catch (Exception ex) {
			btnMenu.setVisibility(View.GONE);
		}
		// "11" hides the menu even when parsing succeeded.
		if (showType.equals("11")) {
			btnMenu.setVisibility(View.GONE);
		}
		updateTitle(planCode);
		// The share listeners give content to TB01 policies only.
		if ("TB01".equals(planCode)) {
			btnShare.setVisibility(View.VISIBLE);
		}

		webView.setWebViewClient(new InsuranceDetailWebViewClient(this));
		// The load starts before the network check. With no connection it is stopped at once, and
		// the no-network image replaces the spinner.
		webView.loadUrl(url);
		if (!Utils.checkNetwork(this)) {
			webView.stopLoading();
			showNoNetwork();
		}
	}

	/**
	 * Stops the spinner. The WebView stays hidden while the no-network image is up, so a later
	 * call here cannot cover that image.
	 */
	final void showWebView() {
		imgLoading.setAnimation(null);
		flLoading.setVisibility(View.GONE);
		if (imgNoNetwork.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stops the spinner and reloads the WebView with empty data before showing the image that the
	 * retry listener is attached to.
	 */
	final void showNoNetwork() {
		imgLoading.setAnimation(null);
		flLoading.setVisibility(View.GONE);
		webView.loadData("", "", "");
		imgNoNetwork.setVisibility(View.VISIBLE);
	}

	/**
	 * Dismisses a visible progressDialog first so its window is not left behind the finishing
	 * activity. For "1", "11" and "gotoclaim" it just finishes back to the caller; any other
	 * showType first starts Main.
	 */
	final void goBack() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (showType.equals("1") || showType.equals("11")
				|| showType.equals("gotoclaim")) {
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else {
			Intent i = new Intent();
			i.setClass(this, Main.class);
			startActivity(i);
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		}
	}

	final void dismissPopup() {
		popupWindow.dismiss();
	}

	/**
	 * Chooses a claim screen from claimType, which must be non-null. Types "2" and "6" open Claim
	 * with URLs built from getClaimUrl2 and getClaimUrl3, "3" opens ClaimUpload with only
	 * policyNum, and "4" opens ClaimMutilUpload. Types "2", "3", "4" and "6" do this only when
	 * claimCount is "0"; otherwise nothing happens, so type "3" with count "1" does nothing. Each
	 * launch uses request code 0, and the result is handled in onActivityResult.
	 */
	final void openClaim() {
		if (claimType.equals("2")) {// 如果是导入类型
			if (claimCount.equals("0")) {

				// The base URL is followed directly by memberCode with no parameter name added
				// here. The trailing time value makes each request URL different.
				String url = Parameters.getClaimUrl2()// 获取导入url
						+ memberCode + "&policyNum=" + policyNum + "&f="
						+ sign + "&planCode=" + planCode + "&startDate="
						+ startDate + "&time=" + System.currentTimeMillis();
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("plancode", planCode);
				bundle.putString("showtype", "1");
				bundle.putString("url", url);
				i.putExtras(bundle);
				i.setClass(InsuranceDetailView.this, Claim.class);
				InsuranceDetailView.this.startActivityForResult(i, 0);
				InsuranceDetailView.this.overridePendingTransition(
						R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			}
		} else if (claimType.equals("3")) {// 如果是传照片类型（单次传照片）
			if (claimCount.equals("0")) {

				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("policyNum", policyNum);
				i.putExtras(bundle);
				i.setClass(InsuranceDetailView.this, ClaimUpload.class);
				InsuranceDetailView.this.startActivityForResult(i, 0);
				InsuranceDetailView.this.overridePendingTransition(
						R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			}
		} else if (claimType.equals("4")) {// 传照片类型（多次传照片）
			if (claimCount.equals("0")) {

				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("plancode", planCode);
				bundle.putString("policyNum", policyNum);
				bundle.putString("key6", claimPictures);// 获取需要回传的图片个数
				// Unlike the other branches, this claim URL leaves out policyNum and startDate;
				// policyNum travels as its own extra, next to the picture count in "key6".
				String url = Parameters.getClaimUrl1()// 获取理赔url
						+ memberCode + "&f=" + sign + "&planCode=" + planCode
						+ "&time=" + System.currentTimeMillis();
				bundle.putString("claimurl", url);
				i.putExtras(bundle);
				i.setClass(InsuranceDetailView.this,
						ClaimMutilUpload.class);
				InsuranceDetailView.this.startActivityForResult(i, 0);
				InsuranceDetailView.this.overridePendingTransition(
						R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			}
		} else if (claimType.equals("6")) {
			if (claimCount.equals("0")) {

				String url = Parameters.getClaimUrl3()// 获取理赔url
						+ memberCode + "&policyNum=" + policyNum + "&f="
						+ sign + "&planCode=" + planCode + "&startDate="
						+ startDate + "&time=" + System.currentTimeMillis();
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("plancode", planCode);
				bundle.putString("showtype", "1");
				bundle.putString("url", url);
				i.putExtras(bundle);
				i.setClass(InsuranceDetailView.this, Claim.class);
				InsuranceDetailView.this.startActivityForResult(i, 0);
				InsuranceDetailView.this.overridePendingTransition(
						R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			}
		} else {
			// Any other non-null claimType opens Claim without checking claimCount, using the
			// getClaimUrl1 base with policyNum included.
			String url = Parameters.getClaimUrl1()// 获取理赔url
					+ memberCode + "&policyNum=" + policyNum + "&f=" + sign + "&planCode=" + planCode
					+ "&time=" + System.currentTimeMillis();
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("plancode", planCode);
			bundle.putString("showtype", "1");
			bundle.putString("url", url);
			i.putExtras(bundle);
			i.setClass(InsuranceDetailView.this, Claim.class);
			InsuranceDetailView.this.startActivityForResult(i, 0);
			InsuranceDetailView.this.overridePendingTransition(
					R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	}

	/**
	 * The download runs on its own PdfDownloadThread, so the UI thread is not blocked while it
	 * runs. The dialog is shown first, and goBack or onDestroy dismiss it if it is still up.
	 */
	void startDownload(String openUrl) {
		progressDialog.show();
		new PdfDownloadThread(this,openUrl).start();
	}

	/**
	 * With finishOnBack false, an empty message goes to finishHandler, which decides what happens;
	 * otherwise the activity finishes directly, without a result code or transition.
	 */
	void handleBack() {
		if (finishOnBack == false) {
			Message message = new Message();
			finishHandler.sendMessage(message);
		} else {
			finish();
		}
	}

	/**
	 * downloadFile must be set before this runs. If the file exists, its path is shown; otherwise
	 * fixed location text is used. The policy or voucher wording follows the same planCode test as
	 * updateTitle.
	 */
	void showOpenFileDialog() {
		// 询问是否打开已下载的电子保单
		AlertDialogBuilder adb = new AlertDialogBuilder(this);
		adb.setOnKeyListener(dialogKeyListener);
		if (downloadFile.exists()) {
			if (planCode == null || (!planCode.contains("INS") && !planCode.contains("PA")
					&& !planCode.contains("TB") && !planCode.contains("RBC"))) {
				adb.setMessage("电子保单下载完成,现在打开吗?" + "\n(保单存储于"
						+ Uri.fromFile(downloadFile).getPath() + ")");
			} else {
				adb.setMessage("服务凭证下载完成,现在打开吗?" + "\n(保单存储于"
						+ Uri.fromFile(downloadFile).getPath() + ")");
			}
		} else {
			if (planCode == null || (!planCode.contains("INS") && !planCode.contains("PA")
					&& !planCode.contains("TB") && !planCode.contains("RBC"))) {
				adb.setMessage("电子保单下载完成,现在打开吗?" + "\n(保单存储于您的存储器/instony位置)");
			} else {
				adb.setMessage("服务凭证下载完成,现在打开吗?" + "\n(保单存储于您的存储器/instony位置)");
			}
		}
		adb.setPositiveButton("打开", new OpenPdfListener(this));
		adb.setNegativeButton("取消", new CloseDialogListener(this));
		adb.create().show();
	}

	/**
	 * requestCode is ignored. Result 1 means the claim succeeded: for "1" and "gotoclaim" a
	 * "claimuploadsuccess" broadcast is sent before closing, while every other showType, "11"
	 * included, opens Tips with showtype "7" instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent detail) {
		if (resultCode == 1) {// 如果获得正确理赔情况信息
			if (showType.equals("1") || showType.equals("gotoclaim")) {
				Intent i = new Intent(
						"nornezo.app.android.claimuploadsuccess");
				this.sendBroadcast(i);
				this.finish();
				this.overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			} else {
				Intent i = new Intent();
				i.setClass(InsuranceDetailView.this, Tips.class);
				Bundle bundle = new Bundle();
				bundle.putString("showtype", "7");
				i.putExtras(bundle);
				InsuranceDetailView.this.startActivity(i);
				this.finish();
				this.overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			}
		} else {
			// Only "gotoclaim" reloads after any result other than 1. The WebView is hidden so the
			// spinner restarted by initWebView shows while the page reloads.
			if (showType.equals("gotoclaim")) {
				webView.setVisibility(View.GONE);
				initWebView();
			}
		}
	};

	/**
	 * Order matters: the window feature must be requested before setContentView, views are bound
	 * before listeners, and the receiver is registered before the page starts loading.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.insurancedetailview);
		bindViews();
		bindListeners();
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		refreshReceiver = new InsuranceDetailView$refreshBroadcast(this);
		IntentFilter filter = new IntentFilter(
				"nornezo.app.android.refreshbackview");
		InsuranceDetailView.this.registerReceiver(refreshReceiver, filter);
		initWebView();
		// showType is only known after initWebView, so this check must follow it; "gotoclaim"
		// opens the claim screen straight away, on top of the loading detail page.
		if (showType.equals("gotoclaim")) {
			openClaim();
		}
	}

	/**
	 * Unregisters the receiver registered in onCreate and releases the WebView, then dismisses any
	 * progress dialog so its window is not leaked.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(refreshReceiver);
		webView.removeAllViews();
		if (webView != null) {
			webView.destroy();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The repeat-count check runs goBack once per press, even if the key is held. The method
	 * returns false for every key, so no key event is reported as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}
}
