// Stand-in for the bitmap helper that came with the WeChat share sample code (imported by the app
// as wechat.share.util, share.wechat.util, share.util.image and share.util.bitmap; all now point
// here): turns a share thumbnail into the PNG bytes that WXMediaMessage.thumbData holds.
package wechat.share.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapConverter {

	/** PNG bytes of the bitmap; recycles it afterwards when needRecycle is true. */
	public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
