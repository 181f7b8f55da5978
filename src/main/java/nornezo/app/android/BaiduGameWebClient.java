/*
 * Drives the game WebView for BaiduGame by routing clicked links on their URL substrings. After
 * each finished load or load error it closes the progress dialog and recolors the scroll view, web
 * view and root layout. White is used while the no-network image is visible; otherwise a
 * "PolicySP" URL selects webview_background and any other URL selects baidugame_background. Links
 * containing "bxhbcGetMyCard" or "PolicyDetail" open native screens, and every other link,
 * "PolicySP" included, loads in the same WebView.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class BaiduGameWebClient extends WebViewClient {
	final BaiduGame baiduGame;

	BaiduGameWebClient(BaiduGame baiduGame) {
		this.baiduGame = baiduGame;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The isShowing guard lets repeated callbacks, such as a page finish after an error, skip
		// a dialog that is already closed.
		if (baiduGame.progressDialog.isShowing())
			baiduGame.progressDialog.dismiss();
		if (baiduGame.noNetworkImage.getVisibility() == View.VISIBLE) {
			baiduGame.scrollView.setBackgroundColor(Color.WHITE);
			baiduGame.webView.setBackgroundColor(Color.WHITE);
			baiduGame.rootLayout.setBackgroundColor(Color.WHITE);
		} else {
			// The refresh button is hidden on the policy page, and nothing in this class shows it
			// again.
			if (url.contains("PolicySP")) {
				baiduGame.refreshButton.setVisibility(View.GONE);
				// 改背景
				baiduGame.scrollView
						.setBackgroundResource(R.color.webview_background);
				baiduGame.webView
						.setBackgroundResource(R.color.webview_background);
				baiduGame.rootLayout
						.setBackgroundResource(R.color.webview_background);
			} else {
				// 改背景
				baiduGame.scrollView
						.setBackgroundResource(R.color.baidugame_background);
				baiduGame.webView
						.setBackgroundResource(R.color.baidugame_background);
				baiduGame.rootLayout
						.setBackgroundResource(R.color.baidugame_background);
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// 取消网页显示
		baiduGame.webView.setVisibility(View.GONE);
		// The color choice below tests noNetworkImage visibility after showNoNetwork has run, so
		// it follows whatever that call left set.
		baiduGame.showNoNetwork();
		if (baiduGame.progressDialog.isShowing())
			baiduGame.progressDialog.dismiss();
		if (baiduGame.noNetworkImage.getVisibility() == View.VISIBLE) {
			baiduGame.scrollView.setBackgroundColor(Color.WHITE);
			baiduGame.webView.setBackgroundColor(Color.WHITE);
			baiduGame.rootLayout.setBackgroundColor(Color.WHITE);
		} else {
			// This tests the URL held in gameUrl rather than failingUrl, unlike onPageFinished,
			// which tests the loaded URL.
			if (baiduGame.gameUrl.contains("PolicySP")) {
				// 改背景
				baiduGame.scrollView
						.setBackgroundResource(R.color.webview_background);
				baiduGame.webView
						.setBackgroundResource(R.color.webview_background);
				baiduGame.rootLayout
						.setBackgroundResource(R.color.webview_background);
			} else {
				// 改背景
				baiduGame.scrollView
						.setBackgroundResource(R.color.baidugame_background);
				baiduGame.webView
						.setBackgroundResource(R.color.baidugame_background);
				baiduGame.rootLayout
						.setBackgroundResource(R.color.baidugame_background);
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Child views are removed from the WebView before every navigation, whichever branch
		// follows.
		baiduGame.webView.removeAllViews();
		if (url.contains("PolicySP")) {
			// 投保
			baiduGame.pageState = "2";
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("completegame", "完成游戏已经投保");
			Utils.onEvent(baiduGame.getApplicationContext(), "completegame", map,
					1L);
		} else if (url.contains("bxhbcGetMyCard")) {
			// 跳转到保单卡
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			intent.setClass(baiduGame, InsureCard.class);
			// The card URL travels as the "url" extra, and BaiduGame is finished straight after,
			// so it leaves the back stack.
			baiduGame.startActivityForResult(intent, 0);
			baiduGame.finish();
			baiduGame.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else if (url.contains("PolicyDetail")) {
			// 跳转到保单详情
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("showtype", "1");
			bundle.putString("url", url);
			intent.putExtras(bundle);
			intent.setClass(baiduGame, InsuranceDetailView.class);
			baiduGame.startActivity(intent);
			baiduGame.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
			// The early return keeps the WebView from also loading the detail URL, and BaiduGame
			// stays open beneath the detail screen.
			return true;
		}
		// Returning true tells the WebView that this code has handled the navigation, so the load
		// here is the only one.
		baiduGame.webView.loadUrl(url);
		baiduGame.webView.requestFocusFromTouch();
		return true;
	}
}
