/*
 * Shows a web page in a WebView, titled with the stored product name. loadPage reads the launch
 * extras and picks the page address from showtype. It configures the WebView and shows a
 * cancellable progress dialog, then switches to a no-network image when Utils.checkNetwork reports
 * no connection. goBack dismisses that dialog and either sends a refresh broadcast and finishes
 * (product TB04) or opens InsureCard or Main.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class InsureSuccess extends InstonyActivity {
	private String url;
	private String policyNumber;
	private String showType;
	private TextView titleView;
	private Button backButton;
	Button refreshButton;
	WebView webView;
	ProgressDialog progressDialog;
	ImageView noNetworkImage;
	private RelativeLayout rootLayout;
	private ScrollView scrollView;
	long startTime = 0;
	long minDelayMillis = 2000;
	private View.OnClickListener noNetworkClickListener = new NoNetworkClickListener(
			this);

	private View.OnClickListener backClickListener = new BackClickListener(this);
	/**
	 * Refresh uses the same listener class, built with the same activity, as the no-network image.
	 */
	private View.OnClickListener refreshClickListener = new NoNetworkClickListener(
			this);

	String productCode;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btnback);
		titleView = (TextView) findViewById(R.id.tvtitle);
		refreshButton = (Button) findViewById(R.id.btnRefresh);
		webView = (WebView) findViewById(R.id.webview1);
		scrollView = (ScrollView) findViewById(R.id.sv1);
		rootLayout = (RelativeLayout) findViewById(R.id.acrl0);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		// The refresh button starts hidden, but onActivityResult can still trigger its listener
		// through performClick.
		refreshButton.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request that returns result code 1 fires the refresh listener; performClick runs it
		// even while the button is hidden.
		if (resultCode == 1) {
			refreshButton.performClick();
		}
	}

	private void setListeners() {
		backButton.setOnClickListener(backClickListener);
		refreshButton.setOnClickListener(refreshClickListener);
		noNetworkImage.setOnClickListener(noNetworkClickListener);
	}

	final void loadPage() {
		InsuranceInfo insurance = new Utils()
				.GetInsuranceInfo(getApplicationContext());
		titleView.setText(insurance.productName);
		productCode = insurance.planCode;

		// Visibility is reset first, so each call starts with the WebView shown and the no-network
		// image hidden.
		noNetworkImage.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);

		Bundle bundle = this.getIntent().getExtras();
		policyNumber = bundle.getString("policyNum");
		showType = bundle.getString("showtype");
		// showType "3" loads the address from Parameters.getBadPhoneClaimUrl; any other value
		// leaves url empty.
		if (showType.equals("3")) {
			url = Parameters.getBadPhoneClaimUrl();
		} else {
			Utils.JM(new Utils()
					.GetLocalMemberInfo(getApplicationContext()).id);
			url = "";

		}
		// A wide viewport with overview mode fits the page to the screen width, zoom is off, and
		// LOAD_NO_CACHE makes each load ignore the cache.
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// goBack calls isShowing on this dialog, so loadPage must have run before the back key is
		// handled.
		progressDialog = ProgressDialog.show(this, "", "正在载入,请稍候...");
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(true);
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.loadUrl(url);
		// The load starts first and is then replaced by the no-network state when
		// Utils.checkNetwork reports no connection.
		if (!Utils.checkNetwork(this)) {
			showNoNetwork();
		}
	}

	final void showNoNetwork() {
		// Loading empty data clears whatever the WebView was showing before the image is revealed.
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	final void setWhiteBackground() {

		// The scroll view, the WebView and the root layout are painted white together so they show
		// one background.
		scrollView.setBackgroundColor(Color.WHITE);
		webView.setBackgroundColor(Color.WHITE);
		rootLayout.setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insuresuccess);
		initViews();
		setListeners();
		loadPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		if (webView != null) {
			webView.destroy();
		}
	}

	final void goBack() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// TB04 sends the refreshbackview broadcast and finishes this screen. Otherwise showType
		// "2" opens InsureCard and any other value opens Main.
		if (productCode.equals("TB04")) {
			sendBroadcast(new Intent(
					"nornezo.app.android.refreshbackview"));
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else {
			if (showType.equals("2")) {
				Intent goback = new Intent();
				goback.setClass(InsureSuccess.this, InsureCard.class);
				startActivity(goback);
				finish();
				overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			} else {
				Intent goback = new Intent();
				goback.setClass(InsureSuccess.this, Main.class);
				startActivity(goback);
				finish();
				overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press runs goBack; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}
}
