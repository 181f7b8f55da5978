package nornezo.android.tools;

import android.graphics.Bitmap;

/**
 * 异步加载图片成功的转发对象，负责实现异步回调。
 *
 */
class ImageSuccessTask implements Runnable {

	/**
	 * Delivered only while request.gateOpen is true; a closed request silently drops the bitmap.
	 */
	private final Bitmap bitmap;
	private final Integer imageId;
	final AsyncImageLoader2 request;

	private final ImageLoadListener listener;

	/**
	 * Captures everything needed so run() can be posted to another thread's queue.
	 */
	ImageSuccessTask(AsyncImageLoader2 request, ImageLoadListener listener,
			Integer imageId, Bitmap bitmap) {
		this.request = request;
		this.listener = listener;
		this.imageId = imageId;
		this.bitmap = bitmap;
	}

	public void run() {
		if (request.gateOpen) {
			this.listener.onImageLoad(imageId, bitmap);
		}
	}
}
