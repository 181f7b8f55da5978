/*
 * Shares the same promotional image as the chat listener, but to WeChat Moments: share1 is picked
 * when coverageAmount is "99", share2 otherwise. The image is cached through ImageCache, a
 * WXImageObject points at the cached file with a 150x150 thumbnail, and the request goes out
 * through Claim.wxApi. The popup is then dismissed and a "claimshare" event is logged.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.util.HashMap;

import wechat.share.util.BitmapConverter;
import nornezo.android.tools.ImageCache;
import nornezo.android.utils.Utils;

class ClaimWeChatTimelineShareListener implements View.OnClickListener {
	final Claim claim;

	ClaimWeChatTimelineShareListener(Claim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = null;
		if (claim.coverageAmount.equals("99")) {
			bitmap = Utils.readBitmap(claim.getApplicationContext(),
					R.drawable.share1, 2);
		} else {
			bitmap = Utils.readBitmap(claim.getApplicationContext(),
					R.drawable.share2, 2);
		}
		// 将图片保存到缓存里
		ImageCache imageCache = new ImageCache(claim.getApplicationContext());
		imageCache.saveBitmap(bitmap, "share.jpg", 100);
		// 获取缓存图片路径
		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// This path must match where ImageCache writes "share.jpg", as
		// InstonyImageCache/share.jpg.cache on external storage.
		String imageLocalPath = sdcardPath
				+ "/InstonyImageCache/share.jpg.cache";
		// 分享
		WXImageObject imageObject = new WXImageObject();
		imageObject.setImagePath(imageLocalPath);
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imageObject;
		// The thumbnail is scaled before the source bitmap is recycled, because a recycled bitmap
		// cannot be read.
		Bitmap thumbNail = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		bitmap.recycle();
		mediaMessage.thumbData = BitmapConverter.bmpToByteArray(thumbNail, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = claim.appendTimestamp("img");
		req.message = mediaMessage;
		// WXSceneTimeline targets Moments; the chat listener leaves scene unset.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		claim.wxApi.sendReq(req);
		claim.dismissPopup();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("claimshare", "微信朋友圈");
		Utils.onEvent(claim.getApplicationContext(), "claimshare", map,
				1L);
	}
}
