/*
 * Click handler that shares the ShowNotify web page to a WeChat chat session. It builds a web-page
 * message from the fields stored by NotifyShareInfoHandler and attaches a compressed thumbnail. It
 * sends the message through notify.wxApi, closes the share popup and logs an analytics event. It
 * needs wxApi, which is set when share info loads.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;
import java.util.Map;

import nornezo.android.utils.Utils;
import wechat.share.util.BitmapConverter;

class WeixinFriendShareListener implements View.OnClickListener {
	final ShowNotify notify;
	
	WeixinFriendShareListener(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void onClick(View v) {
		WXWebpageObject webpage = new WXWebpageObject();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		// pendingContent holds the "Message" field and is used as the page URL. pendingImageUrl,
		// which holds "Remark", becomes the description.
		webpage.webpageUrl = notify.pendingContent;
		msg.title = notify.pendingTitle;
		msg.description = notify.pendingImageUrl;
		// When no bitmap is found for the shareText key, the bundled default image is used, so the
		// message always has a thumbnail.
		if(Utils.getBitmap(notify.getApplicationContext(), notify.shareText, false) == null){
			Utils util = new Utils();
			Bitmap bitmapShare = Utils.readBitmap(notify.getApplicationContext(), R.drawable.defaultimage, 2);
			msg.thumbData = BitmapConverter.bmpToByteArray(util.compressImage(bitmapShare, 90, 7), true);
		}else{
			Utils util = new Utils();
			msg.thumbData = BitmapConverter.bmpToByteArray(util.compressImage(Utils.getBitmap(notify.getApplicationContext(), notify.shareText, false), 90, 7), true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id comes from ShowNotify.appendTimestamp with the "webpage" prefix.
		req.transaction = notify.appendTimestamp("webpage");
		req.message = msg;
		// WXSceneSession sends to a chat. The Moments listener differs mainly by using
		// WXSceneTimeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		notify.wxApi.sendReq(req);
		notify.dismissSharePopup();
		// The event map uses the key "nofityshare" and a value of a fixed label followed by the
		// title.
		Map<String,String> map = new HashMap<String,String>();
		map.put("nofityshare","微信好友"+notify.pendingTitle);
		Utils.onEvent(notify.getApplicationContext(), "notifyshare", map, 1L);
	}
}
