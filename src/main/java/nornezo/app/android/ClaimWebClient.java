package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zxing.activity.CaptureActivity;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.data.Source;
import nornezo.android.utils.Utils;

class ClaimWebClient extends WebViewClient {
	final Claim claim;

	ClaimWebClient(Claim claim) {
		this.claim = claim;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (claim.progressDialog != null && claim.progressDialog.isShowing())
			claim.progressDialog.dismiss();
		claim.currentPageUrl = url;
		// Both branches repeat the assignment above, so currentPageUrl ends up as url in every
		// case.
		if (url.contains("bxhbcClaimForm"))
			claim.currentPageUrl = url;
		else if (url.contains("bxhbcClaimIng"))
			claim.currentPageUrl = url;
		claim.showWebView();
		claim.webView.requestFocusFromTouch();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		claim.webView.setVisibility(View.GONE);
		claim.showLoadError();
		if (claim.progressDialog != null && claim.progressDialog.isShowing())
			claim.progressDialog.dismiss();
		// showWebView runs after the WebView is hidden and the error shown, the same final call as
		// in onPageFinished.
		claim.showWebView();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		claim.webView.removeAllViews();
		if (url.contains("qrcode_show")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("showtype", "2");
			intent.putExtras(bundle);
			intent.setClass(claim, MyQRCode.class);
			claim.startActivityForResult(intent, 0);
			claim.finish();
			claim.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else if (url.contains("app://claimScan_tb04")) {
			// 扫码理赔
			InsuranceInfo insuranceInfo = new InsuranceInfo(
					new Source());
			insuranceInfo.productName = "碎乐服务互助版(一年期)";
			insuranceInfo.planCode = "TB04";
			// The TB04 insurance info is stored through Utils before the scanner screen opens.
			new Utils().setInsuranceInfo(
					claim.getApplicationContext(), insuranceInfo);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The scanner receives the claim notice URL from Parameters with "1" appended, plus
			// type 2 and plancode TB04.
			bundle.putString("url", Parameters.getClaimNoticeUrl()
					+ "1");
			bundle.putInt("type", 2);
			bundle.putString("plancode", "TB04");
			intent.putExtras(bundle);
			intent.setClass(claim, CaptureActivity.class);
			claim.startActivityForResult(intent, 0);
			claim.finish();
			claim.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else {
			claim.webView.setVisibility(View.GONE);
			claim.loadingLayout.setVisibility(View.VISIBLE);
			Animation rotateAnimation = AnimationUtils.loadAnimation(claim,
					R.anim.rotateimage);
			// LinearInterpolator keeps the loading image turning at a constant speed.
			rotateAnimation.setInterpolator(new LinearInterpolator());
			claim.loadingImage.startAnimation(rotateAnimation);
			claim.webView.loadUrl(url);
		}
		// Every branch returns true, so the WebView never loads a clicked URL on its own.
		return true;
	}
}
