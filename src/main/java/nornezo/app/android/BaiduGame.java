/*
 * Shows a web game page for the signed-in member. onCreate binds the buttons and the no-network
 * image to listener objects that receive this activity, logs an "entergame" analytics event and
 * calls loadGame. loadGame marks the game status, builds a signed URL from the encoded member id
 * and loads it in a JavaScript-enabled WebView without cache. Back handling reads pageState: the
 * value "1", which loadGame sets, asks for confirmation, and any other value returns to Main.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import nornezo.android.data.Parameters;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

public class BaiduGame extends InstonyActivity {
	ScrollView scrollView;
	ImageView noNetworkImage;
	ProgressDialog progressDialog;
	RelativeLayout rootLayout;
	String gameUrl;
	WebView webView;
	Button refreshButton;
	long loadTimeout = 2000;
	long startTime = 0;
	/**
	 * Holds "1" once loadGame has run; goBack reads it to choose between the confirmation dialog
	 * and leaving.
	 */
	String pageState;

	private View.OnClickListener noNetworkListener = new BaiduGameClickListener(
			this);

	private View.OnClickListener backListener = new BaiduGameCloseListener(this);

	private View.OnClickListener refreshListener = new BaiduGameNetworkListener(
			this);

	private Button backButton;

	private void findViews() {
		backButton = (Button) findViewById(R.id.btnback);
		refreshButton = (Button) findViewById(R.id.btnRefresh);
		webView = (WebView) findViewById(R.id.webview1);
		rootLayout = (RelativeLayout) findViewById(R.id.rl0);
		scrollView = (ScrollView) findViewById(R.id.sv1);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		refreshButton.setOnClickListener(refreshListener);
		noNetworkImage.setOnClickListener(noNetworkListener);
	}

	@SuppressWarnings("deprecation")
	final void loadGame() {
		new Utils().setGameStatus(getApplicationContext(), "1");
		pageState = "1";
		noNetworkImage.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		String memberId = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
		// The URL is built from the base, the encoded member id, "&f=", and then the MD5 of the
		// encoded id joined with the split string. For id m and split s this gives base + m +
		// "&f=" + md5(m + s).
		gameUrl = new StringBuilder().append(Parameters.getBaiduGameUrl())
				.append(memberId).append("&f=")
				.append(Utils.getMD5Str(new StringBuilder()
						.append(memberId).append(Parameters.getInsureSplitString()).toString())).toString();
		// The dialog is cancelable, so the user can close the spinner while the page loads.
		// BaiduGameWebClient, set next, receives the WebView's page events.
		progressDialog = ProgressDialog.show(BaiduGame.this, "", "正在载入,请稍候...");
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(true);
		webView.setWebViewClient(new BaiduGameWebClient(this));
		webView.loadUrl(gameUrl);
		// The network check comes after loadUrl, so with no connection the load already started is
		// replaced by a blank page and the no-network image.
		if (!Utils.checkNetwork(BaiduGame.this)) {
			showNoNetwork();
		}
	}

	final void showNoNetwork() {
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	final void goBack() {
		// The loading dialog is dismissed before either branch, so it does not stay over the exit
		// dialog or the next screen.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (pageState.equals("1")) {
			showExitDialog();
		} else {
			Intent intent = new Intent();
			intent.setClass(BaiduGame.this, Main.class);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			// startActivity throws when no installed app handles this action. The exception is
			// swallowed, so returning to Main still completes.
			try {
				Intent intent2 = new Intent(
						"com.dianxinos.optimizer.action.LAUNCH_MAIN");
				if (intent2 != null) {
					startActivity(intent2);
					overridePendingTransition(R.anim.in_from_left_normal,
							R.anim.out_to_right_normal);
				}
			} catch (Exception e) {
			}
		}
	}

	private void showExitDialog() {
		// The confirm button goes to BaiduGameReturnListener and the cancel button to
		// BaiduGameDismissListener, each given this activity.
		AlertDialogBuilder builder = new AlertDialogBuilder(BaiduGame.this);
		builder.setMessage("确认要放弃领取碎屏险吗?");
		builder.setPositiveButton("确认", new BaiduGameReturnListener(this));
		builder.setNegativeButton("取消",
				new BaiduGameDismissListener(this));
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 from a started screen reloads the page through the refresh button's
		// listener, as if the user had tapped it.
		if (resultCode == 1) {
			refreshButton.performClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baidugame);
		findViews();
		bindListeners();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("entergame", "进入玩游戏页面");
		// The event is logged once per creation, with count 1, before the page starts loading.
		Utils.onEvent(getApplicationContext(), "entergame", map, 1L);
		loadGame();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the resume to the analytics agent for its usage statistics.
		MobclickAgent.onResume(this);
	}
}
