/*
 * Loads friend head images off the UI thread. loadImage posts an ImageLoadTask to the
 * BackgroundWorker's looper thread; that task calls loadAndDeliver, which fetches and decodes the
 * image and posts a result task back through mainHandler. loadEnabled, loadAllowed and the load
 * limits are shared between the thread that calls lock, restore, unlock and setLoadLimit and the
 * worker thread that reads them. unlock wakes tasks that are waiting on lock. Results posted
 * through the gated tasks are dropped if loadEnabled is false when they run.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import nornezo.android.data.MemberWebService;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.entities.FriendImage;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.utils.Utils;

/**
 * 这是一个异步加载图片的类，该类在单独的线程上执行异步请求。
 */
public class AsyncImageLoader {

	/**
	 * There is a single background thread, and every image request is queued to it in posting
	 * order, so requests run one at a time.
	 */
	BackgroundWorker worker;

	// 图片下载控制器
	Object lock = new Object();
	/**
	 * Cleared by lock and set by unlock or restore. While it is false, tasks that have not started
	 * block on lock, and gated results are dropped.
	 */
	boolean loadEnabled = true;
	/**
	 * Cleared only by lock and set only by restore, so calling unlock alone leaves it false.
	 */
	boolean loadAllowed = true;
	// 能下载图片的范围：最小值
	int loadLimitMin = 0;
	// 能下载图片的范围：最大值
	int loadLimitMax = 0;
	/**
	 * The no-argument constructor binds this handler to the looper of the thread that builds this
	 * loader, and results are delivered on that thread.
	 */
	final Handler mainHandler = new Handler();
	private Context context;

	public AsyncImageLoader(Context context) {
		this.context = context;
		worker = new BackgroundWorker();
		worker.start();
	}

	final void loadAndDeliver(String url, Integer imageId, Integer flag,
			ImageLoadCallback listener) {
		try {
			// Runs on the worker thread. A null result covers both an empty server reply and any
			// failure swallowed inside loadImageFromWS.
			Bitmap bitmap = loadImageFromWS(url, flag, context);
			if (bitmap == null) {
				mainHandler
						.post(new GatedErrorTask(this, listener, imageId));
			} else {
				mainHandler.post(new GatedSuccessTask(this, listener,
						imageId, bitmap));
			}
		} catch (Exception e) {
			// This error task is delivered even when loadEnabled is false, unlike the gated tasks
			// above.
			mainHandler.post(new ErrorTask(this, listener, imageId));
			e.printStackTrace();
		}
	}

	// 从网络加载好友头像图片
	public static Bitmap loadImageFromWS(String url, Integer flag,
			Context context) {
		Bitmap bitmapFile = null;
		try {
			String memID = new Utils().getJMMemberId(context);
			// 获得服务器上最新图片
			String imageAll[] = new MemberWebService(context)
					.GetFriendPicture(url);
			// imageAll[0] holds the base64 image and imageAll[1] the picture flag. An empty image
			// string leaves the result null.
			if (imageAll != null && !imageAll[0].equals("")) {
				// With a flag of 0 or below, no database rows are touched and the image is only
				// decoded.
				if (flag > 0) {
					// Flag 1 inserts a new FriendImage row. The current member's friend row for
					// this id, if present, gets the new picture flag.
					if (flag == 1) {
						FriendImage friendImageData = new FriendImage();
						friendImageData.setPictureFlag(imageAll[1]);
						friendImageData.setBigHeadImage("");
						friendImageData.setHeadImage(imageAll[0]);
						friendImageData.setMemberId(url);
						FriendImageDB friendImageDB = new FriendImageDB(
								context);
						friendImageDB.AddFriendImage(friendImageData);
						FriendDB friendDB = new FriendDB(context);
						Friend friend = friendDB.getFriendByMemberId(memID,
								url);
						if (friend != null) {
							friend.setPictureFlag(imageAll[1]);
							friendDB.UpdateFriend(friend);
						}
					} else {
						// Any flag above 1 rewrites the existing FriendImage row for this member
						// id instead of inserting one.
						FriendImageDB friendImageDB = new FriendImageDB(
								context);
						// 更新数据库数据
						FriendImage friendImage = friendImageDB
								.getFrieldImageDataByMemberId(url);
						friendImage.setPictureFlag(imageAll[1]);
						friendImage.setHeadImage(imageAll[0]);
						friendImage.setBigHeadImage("");
						friendImageDB.UpdateFriendImage(friendImage);
						FriendDB friendDB = new FriendDB(context);
						Friend friend = friendDB.getFriendByMemberId(memID,
								url);
						if (friend != null) {
							friend.setPictureFlag(imageAll[1]);
							friendDB.UpdateFriend(friend);
						}
					}
				}
				// The base64 string is decoded, and the bitmap then goes through toRoundBitmap
				// before it is returned.
				bitmapFile = Utils.base64ToBitmap(imageAll[0]);
				bitmapFile = Utils.toRoundBitmap(bitmapFile);
			}
		} catch (Exception ex) {
		}
		return bitmapFile;
	}

	/**
	 * 异步加载图片，并且在加载完成后回调，参数也一并返回。<br>
	 * 
	 * @param id
	 *            给图片定义的ID。这对于在异步回调中命名请求很重要。
	 * @param url
	 *            给定下载资源的网址
	 * @param flag
	 *            给定下载资源的标志(1=添加，大于1=更新，0=不缓存)
	 * @param listener
	 *            ImageLoadCallback监听器
	 */
	public void loadImage(Integer id, String url, Integer flag,
			ImageLoadCallback listener) {
		// Only queues the task; the network and database work happens later on the worker thread.
		worker.getHandler().post(
				new ImageLoadTask(this, url, id, flag, listener));
	}

	/**
	 * Pauses loading: tasks that have not started will wait, and gated results still in flight are
	 * dropped.
	 */
	public void lock() {
		this.loadEnabled = false;
		this.loadAllowed = false;
	}

	public void restore() {
		this.loadEnabled = true;
		this.loadAllowed = true;
	}

	/**
	 * The call is ignored when min exceeds max, which keeps the previous range. ImageLoadTask
	 * treats both bounds as inclusive.
	 */
	public void setLoadLimit(int min, int max) {
		if (min <= max) {
			this.loadLimitMin = min;
			this.loadLimitMax = max;
		}
	}

	public void unlock() {
		this.loadEnabled = true;
		// notifyAll must be called while holding lock or it throws IllegalMonitorStateException.
		// It wakes every task blocked in ImageLoadTask.
		synchronized (this.lock) {
			this.lock.notifyAll();
		}
	}
}
