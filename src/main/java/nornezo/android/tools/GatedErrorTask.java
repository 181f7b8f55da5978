/*
 * Reports a failed load to the listener on the main handler's thread. loadEnabled is read when the
 * task runs, not when it was posted.
 */
package nornezo.android.tools;

/**
 * 异步加载图片失败的转发对象，负责实现异步回调。<br>
 * 如果当前不允许下载，则本次失败会被忽略。<br>
 * 
 */
class GatedErrorTask implements Runnable {

	final AsyncImageLoader loader;
	private final ImageLoadCallback listener;
	private final Integer imageId;

	GatedErrorTask(AsyncImageLoader holder, ImageLoadCallback imageLoadCallback,
			Integer integer) {
		loader = holder;
		listener = imageLoadCallback;
		imageId = integer;
	}

	@Override
	public void run() {
		if (loader.loadEnabled) {
			listener.onError(imageId);
		}
	}
}
