/*
 * Hands a decoded bitmap to onImageLoad on the main handler's thread. loadEnabled is checked at
 * run time, so a lock call made between decoding and delivery discards the bitmap.
 */
package nornezo.android.tools;

import android.graphics.Bitmap;

/**
 * 异步加载图片成功的转发对象，负责实现异步回调。<br>
 * 如果当前不允许下载，则本次成功会被忽略。
 * 
 */
class GatedSuccessTask implements Runnable {
	final AsyncImageLoader loader;
	private final ImageLoadCallback listener;
	private final Integer imageId;
	private final Bitmap bitmap;

	GatedSuccessTask(AsyncImageLoader holder, ImageLoadCallback imageLoadCallback,
			Integer integer, Bitmap bitmap) {
		loader = holder;
		listener = imageLoadCallback;
		imageId = integer;
		this.bitmap = bitmap;
	}

	public void run() {
		if (loader.loadEnabled) {
			listener.onImageLoad(imageId, bitmap);
		}
	}
}
