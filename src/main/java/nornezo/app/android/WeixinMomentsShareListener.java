/*
 * Click handler that shares the ShowNotify web page to WeChat Moments. It builds the message the
 * same way as WeixinFriendShareListener but sets no description. It sends through notify.wxApi,
 * closes the popup and logs the share.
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

class WeixinMomentsShareListener implements View.OnClickListener {
	final ShowNotify notify;
	
	WeixinMomentsShareListener(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void onClick(View v) {
		WXWebpageObject webpage = new WXWebpageObject();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		// The page URL comes from pendingContent and the title from pendingTitle, both set by
		// NotifyShareInfoHandler.
		webpage.webpageUrl = notify.pendingContent;
		msg.title = notify.pendingTitle;
		// The bitmap is looked up once for the null check and again for the thumbnail. A missing
		// bitmap falls back to the default drawable.
		if(Utils.getBitmap(notify.getApplicationContext(), notify.shareText, false) == null){
			Utils util = new Utils();
			Bitmap bitmapShare = Utils.readBitmap(notify.getApplicationContext(), R.drawable.defaultimage, 2);
			msg.thumbData = BitmapConverter.bmpToByteArray(util.compressImage(bitmapShare, 90, 7), true);
		}else{
			Utils util = new Utils();
			msg.thumbData = BitmapConverter.bmpToByteArray(util.compressImage(Utils.getBitmap(notify.getApplicationContext(), notify.shareText, false), 90, 7), true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = notify.appendTimestamp("webpage");
		req.message = msg;
		// WXSceneTimeline posts to Moments instead of a chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		notify.wxApi.sendReq(req);
		notify.dismissSharePopup();
		Map<String,String> map = new HashMap<String,String>();
		// Here the event map key is "notifyshare", under the same "notifyshare" event name.
		map.put("notifyshare","微信朋友圈"+notify.pendingTitle);
		Utils.onEvent(notify.getApplicationContext(), "notifyshare", map, 1L);
	}
}
