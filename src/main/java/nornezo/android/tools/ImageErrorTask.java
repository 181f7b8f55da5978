/*
 * Reports a failed load for imageId to an ImageLoadListener whenever it runs, without checking any
 * gate, in contrast to ImageSuccessTask.
 */
package nornezo.android.tools;

/**
 * 异步加载图片失败的转发对象，负责实现异步回调。
 *
 */
class ImageErrorTask implements Runnable {

	final AsyncImageLoader2 request;
	private final ImageLoadListener listener;
	private final Integer imageId;

	ImageErrorTask(AsyncImageLoader2 request, ImageLoadListener listener,
			Integer imageId) {
		this.request = request;
		this.listener = listener;
		this.imageId = imageId;
	}

	@Override
	public void run() {
		this.listener.onError(imageId);
	}

}
