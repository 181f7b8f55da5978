/*
 * Intercepts each link the Tips web view follows and routes it by substring. Claim and
 * policy-detail links open InsuranceDetailView, and a card-send link asks the user to confirm a
 * gift. A comment link opens another Tips with showtype 14, while QR and insure links open
 * MyQRCode or CaptureActivity and finish Tips. Anything else loads in place behind a spinning
 * loading image. Both a finished page and an error end in showWebView.
 */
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

import java.net.URLDecoder;
import java.util.Map;

import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class TipsWebViewClient extends WebViewClient {
	final Tips owner;

	TipsWebViewClient(Tips outer) {
		this.owner = outer;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		owner.webView.removeAllViews();
		// Checks run in this order and the first substring hit wins, so a URL containing both
		// "gotoclaim" and "PolicyDetail" takes the claim branch.
		if (url.contains("gotoclaim")) {
			Intent it = new Intent();
			Bundle b = new Bundle();
			b.putString("showtype", "gotoclaim");
			b.putString("url", url);
			it.putExtras(b);
			it.setClass(owner, InsuranceDetailView.class);
			owner.startActivityForResult(it, 0);
			owner.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else if (url.contains("PolicyDetail") && Utils.checkNetwork(owner)) {
			Intent it = new Intent();
			Bundle b = new Bundle();
			// A showType of 11 is passed on unchanged; every other screen type is sent as "1".
			if (owner.showType.equals("11")) {
				b.putString("showtype", "11");
			} else {
				b.putString("showtype", "1");
			}
			b.putString("url", url);
			it.putExtras(b);
			it.setClass(owner, InsuranceDetailView.class);
			owner.startActivityForResult(it, 0);
			owner.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else if (url.contains("app://my_card_send")) {
			String coupon = "";
			String planName = "";
			String endDate = "";
			try {
				// Parameters come from Utils.praseUrl. owner.defaultTitle receives coupon_use
				// before planName is decoded, so it keeps that value even if decoding then fails.
				Map<String, String> paramMap = Utils.praseUrl(url);
				coupon = paramMap.get("coupon_use");
				owner.defaultTitle = coupon;
				planName = URLDecoder.decode(paramMap.get("planName"), "UTF-8");
				endDate = paramMap.get("endDate");
			} catch (Exception ex) {
				// Any exception, such as URLDecoder.decode getting a null planName, shows a
				// validation-failed toast and returns false, leaving the WebView to load the URL
				// itself.
				Utils.GetToastView(owner, "数据校验失败!");
				return false;
			}

			AlertDialogBuilder builder = new AlertDialogBuilder(owner);
			builder.setMessage("权卡名称:" + planName + "\n有效期至:" + endDate);
			builder.setTitle("提示");
			// The confirm and cancel actions are GiftConfirmListener and DialogDismissListener3,
			// both given this client.
			builder.setPositiveButton("确认赠送", new GiftConfirmListener(this));
			builder.setNegativeButton("取消", new DialogDismissListener3(this));
			builder.create().show();
		} else if (url.contains("app://gotoAllComment")) {
			Intent it = new Intent();
			Bundle b = new Bundle();
			b.putString("showtype", "14");
			b.putString("url",
					url.replace("app://gotoAllComment&&url==", ""));
			it.putExtras(b);
			it.setClass(owner, Tips.class);
			owner.startActivityForResult(it, 0);
			owner.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else if (url.contains("qrcode_show")) {
			Intent it = new Intent();
			Bundle b = new Bundle();
			b.putString("showtype", "4");
			it.putExtras(b);
			it.setClass(owner, MyQRCode.class);
			owner.startActivityForResult(it, 0);
			owner.finish();
			owner.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
		else if (url.contains("insure_tb04")) {
			// plancode, coupon_use and paramsJson are read from the intent that started Tips and
			// forwarded with type 1 and showtype "1".
			Bundle be = owner.getIntent().getExtras();
			Intent it = new Intent();
			Bundle b = new Bundle();
			b.putInt("type", 1);
			b.putString("showtype", "1");
			b.putString("plancode", be.getString("plancode"));
			b.putString("coupon_use", be.getString("coupon_use"));
			b.putString("paramsJson", be.getString("paramsJson"));
			it.putExtras(b);
			it.setClass(owner, CaptureActivity.class);
			owner.startActivityForResult(it, 0);
			owner.finish();
			owner.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else {
			// The web view stays hidden and the loading image spins at constant speed until
			// onPageFinished calls showWebView.
			owner.webView.setVisibility(View.GONE);
			owner.loadingLayout.setVisibility(View.VISIBLE);
			Animation mAnimation = AnimationUtils.loadAnimation(owner,
					R.anim.rotateimage);
			LinearInterpolator lin = new LinearInterpolator();
			mAnimation.setInterpolator(lin);
			owner.loadingImage.startAnimation(mAnimation);
			owner.webView.loadUrl(url);
		}
		// Returning true tells the WebView this client handled the URL, including the last branch,
		// which loads it explicitly.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.showWebView();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// On an error the web view is hidden and the no-network view is shown before showWebView
		// runs.
		owner.webView.setVisibility(View.GONE);
		owner.showNoNetwork();
		owner.showWebView();
	}
}
