/*
 * A callback pair used by AsyncImageLoader. Its result tasks invoke both methods on the thread of
 * the loader's mainHandler.
 */
package nornezo.android.tools;

import android.graphics.Bitmap;

/**
 * 异步加载图片的回调。<br>
 * 
 *
 */
public interface ImageLoadCallback {
	public void onError(Integer imageId);

	public void onImageLoad(Integer imageId, Bitmap bitmap);
}
