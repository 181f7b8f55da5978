/*
 * Back-button listener for GestureManage that calls goBackToPersonalInfo, leaving all navigation
 * to the activity.
 */
package nornezo.app.android;

import android.view.View;

/**
 * <p>Title: 手势管理操作</p>
 * <p>Description: 手势管理返回操作
 */

class GestureManageClickListener implements View.OnClickListener {
	final GestureManage gestureManage;

	GestureManageClickListener(GestureManage gestureManage) {
		this.gestureManage = gestureManage;
	}

	@Override
	public void onClick(View v) {
		gestureManage.goBackToPersonalInfo();
	}
}
