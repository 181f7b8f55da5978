/*
 * Reacts to the gesture on/off switch by opening SudokuLock and finishing GestureManage; the two
 * branches differ only in the showtype extra that SudokuLock receives.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SwitchChangeListener;

/**
 * <p>Title: 手势开关状态</p>
 * <p>Description: 处理开启关闭
 */

class GestureSwitchListener implements SwitchChangeListener {
	final GestureManage gestureManage;

	GestureSwitchListener(GestureManage gestureManage) {
		this.gestureManage = gestureManage;
	}

	@Override
	public void onSwitchChanged(SlideSwitch switchButton, int isChecked) {
		// An isChecked of 1 sends showtype "1"; every other value, not just 0, falls to the else
		// branch and sends "3".
		if (isChecked == 1) {
			Intent intent = new Intent();
			Bundle mbundle = new Bundle();
			mbundle.putString("showtype", "1");
			intent.putExtras(mbundle);
			intent.setClass(gestureManage, SudokuLock.class);
			gestureManage.startActivity(intent);
			// GestureManage is finished in both branches, so it does not stay in the back stack
			// behind SudokuLock.
			gestureManage.finish();
			gestureManage.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else {
			Intent intent = new Intent();
			Bundle mbundle = new Bundle();
			mbundle.putString("showtype", "3");
			intent.putExtras(mbundle);
			intent.setClass(gestureManage, SudokuLock.class);
			gestureManage.startActivity(intent);
			gestureManage.finish();
			gestureManage.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	}

}
