/*
 * Has the same shape as ImageLoadCallback and is used by ImageErrorTask and ImageSuccessTask.
 */
package nornezo.android.tools;

import android.graphics.Bitmap;

/**
 * 异步加载图片的回调。<br>
 * 
 *
 */
public interface ImageLoadListener {
	public void onError(Integer imageId);

	public void onImageLoad(Integer imageId, Bitmap bitmap);
}
