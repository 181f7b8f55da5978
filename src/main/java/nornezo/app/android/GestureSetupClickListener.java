/*
 * Opens SudokuLock with showtype "2" when clicked, finishes GestureManage so it leaves the back
 * stack, and applies the slide-in transition after the switch of screens.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * <p>Title: 手势修改操作</p>
 * <p>Description: 手势修改操作
 */

class GestureSetupClickListener implements View.OnClickListener {
	final GestureManage gestureManage;

	GestureSetupClickListener(GestureManage gestureManage) {
		this.gestureManage = gestureManage;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle mbundle = new Bundle();
		mbundle.putString("showtype", "2");
		intent.putExtras(mbundle);
		intent.setClass(gestureManage, SudokuLock.class);
		gestureManage.startActivity(intent);
		gestureManage.finish();
		gestureManage.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
