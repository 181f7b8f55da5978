/*
 * Persists the cash-info masking switch: each change of the slide switch is written through Utils
 * with the new isChecked value, and the GestureManage screen itself is not touched.
 */
package nornezo.app.android;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SwitchChangeListener;
import nornezo.android.utils.Utils;

/**
 * <p>Title: 提现信息打码开关</p>
 */

class CashShowHandSwitchListener implements SwitchChangeListener {
	final GestureManage gestureManage;

	CashShowHandSwitchListener(GestureManage gestureManage) {
		this.gestureManage = gestureManage;
	}

	@Override
	public void onSwitchChanged(SlideSwitch switchButton, int isChecked) {

		new Utils().setSwitchCashShowHand(gestureManage.getApplicationContext(), isChecked);
	}

}
