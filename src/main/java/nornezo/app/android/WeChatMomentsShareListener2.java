/*
 * Shares the current product to the WeChat timeline as a web page, building the same URL, title
 * and thumbnail as the single-chat share but with no description. It then sends the request via
 * wxApi, closes the popup and logs a wantshare event labelled with the title.
 */
package nornezo.app.android;

import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;

import nornezo.android.utils.Utils;
import wechat.share.util.BitmapConverter;

class WeChatMomentsShareListener2 implements View.OnClickListener {
	final Want want;

	WeChatMomentsShareListener2(Want want) {
		super();
		this.want = want;
	}

	@Override
	public void onClick(View v) {
		WXWebpageObject webPage = new WXWebpageObject();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webPage;
		// For example, a premium of 9.9 and plan code P1 give openUrl +
		// "?type=share&price=9.9&planCode=P1", with "&" instead of "?" when openUrl has a query.
		String url = String.valueOf(want.productOpenUrl);
		webPage.webpageUrl = new StringBuilder(url).append(url.contains("?") ? "&" : "?").append("type=share&price=").append(want.actualPremium)
				.append("&planCode=").append(want.planCode).toString();
		// A premium of 0 or below picks the free-gift title; text that does not parse as a double
		// throws before the request is sent.
		if (Double.parseDouble(want.actualPremium) > 0) {
			msg.title = new StringBuilder(String.valueOf(want.title)).append("，只要").append(want.actualPremium).append("元，赶快来抢吧！").toString();
		} else {
			msg.title = new StringBuilder(String.valueOf(want.title)).append("免费送，赶紧来抢吧!").toString();
		}
		// Falls back to the default drawable when the product image cannot be loaded; either
		// bitmap is compressed and converted to bytes for thumbData.
		if (Utils.getBitmap(want.getApplicationContext(), want.productImage, false) == null) {
			msg.thumbData = BitmapConverter.bmpToByteArray(
					new Utils().compressImage(Utils.readBitmap(want.getApplicationContext(), R.drawable.defaultimage, 2), 90, 7), true);
		} else {
			msg.thumbData = BitmapConverter.bmpToByteArray(
					new Utils().compressImage(Utils.getBitmap(want.getApplicationContext(), want.productImage, false), 90, 7), true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = want.appendTimestamp("webpage");
		req.message = msg;
		// 1: share to the timeline
		req.scene = 1;
		// The popup is closed right after sendReq, without waiting for the share result.
		want.wxApi.sendReq(req);
		want.dismissPopup();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("wantshare", "微信朋友圈" + want.title);
		Utils.onEvent(want.getApplicationContext(), "wantshare", map, 1);
	}
}
