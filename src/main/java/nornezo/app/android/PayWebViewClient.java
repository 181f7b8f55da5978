package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import nornezo.android.utils.Utils;

/**
 * Payment page client. It keeps currentUrl, which goBack reads to tell a finished payment; the
 * return pages also offer the gift share. A link "app://coupon_use?plancode=..&coupon_use=.."
 * fetches the plan's conditions for the paid order on PlanFetchThread (as InsureCard does for a
 * card) and PayResultHandler returns them to PaymentPlatform.
 */
class PayWebViewClient extends WebViewClient {
	final PayView payView;

	PayWebViewClient(PayView payView) {
		this.payView = payView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// currentUrl is set when a load finishes as well as before it starts, so it holds the
		// final URL after any redirects.
		payView.currentUrl = url;
		payView.showPage();
		// Once shown, the share button stays visible; nothing here hides it again.
		if (url.contains("bxhbc/alipayReturn") || url.contains("bxhbc/bxhbcInsPaySuccess")
				|| url.contains("bxhbc/baiduReturn")) {
			payView.shareButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		payView.webView.setVisibility(View.GONE);
		payView.showError();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// contains matches the marker anywhere in the URL, not only at its start.
		if (url.contains("app://coupon_use")) {
			String planCode;
			try {
				Map<String, String> map = Utils.praseUrl(url);
				planCode = map.get("plancode");
				// The coupon_use value is kept as orderNumber for the screens that follow.
				payView.orderNumber = map.get("coupon_use");
			} catch (Exception e) {
				Utils.GetToastView(payView, "数据校验失败!");
				return true;
			}
			payView.progressDialog = ProgressDialog.show(payView, "投保规则", "获取投保规则中..请稍后....", true, true);
			payView.progressDialog.setContentView(R.layout.progress);
			payView.progressDialog.setCancelable(false);
			// The dialog is shown before the thread starts, and the reply handler is expected to
			// close it.
			new PlanFetchThread(payView, payView.payHandler, planCode).start();
			return true;
		}
		payView.currentUrl = url;
		view.loadUrl(url);
		return true;
	}
}
