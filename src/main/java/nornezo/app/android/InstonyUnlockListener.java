/*
 * After a successful gesture unlock, drops InstonyActivity's reference to the lock view and marks
 * the activity as no longer in the background.
 */
package nornezo.app.android;

import nornezo.android.tools.lock.UnlockListener;

/**
 * <p>Title: 解锁回调</p>
 * <p>Description: 手势解锁成功后清除锁屏状态
 */

class InstonyUnlockListener implements UnlockListener {
	final InstonyActivity instonyActivity;

	InstonyUnlockListener(InstonyActivity instonyActivity) {
		this.instonyActivity = instonyActivity;
	}

	@Override
	public void onUnlock() {
		instonyActivity.lockView = null;
		instonyActivity.isInBackground = false;
	}
}
