/*
 * Stores the gesture-pattern display switch: each change writes the new isChecked value through
 * Utils.setSwitchShowHand on the application context, with no UI change here.
 */
package nornezo.app.android;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SwitchChangeListener;
import nornezo.android.utils.Utils;

/**
 * <p>Title: 手势图形显示状态</p>
 * <p>Description: 手势图形显示状态
 */

class ShowHandSwitchListener implements SwitchChangeListener {
	final GestureManage gestureManage;

	ShowHandSwitchListener(GestureManage gestureManage) {
		this.gestureManage = gestureManage;
	}

	@Override
	public void onSwitchChanged(SlideSwitch switchButton, int isChecked) {

		new Utils().setSwitchShowHand(gestureManage.getApplicationContext(), isChecked);
	}

}
