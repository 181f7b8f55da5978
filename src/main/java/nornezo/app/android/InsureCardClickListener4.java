/*
 * Opens the InsureCard screen and finishes RobSuccess, so pressing Back from InsureCard does not
 * return to it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class InsureCardClickListener4 implements android.view.View.OnClickListener {
	
	final RobSuccess robSuccess;
	InsureCardClickListener4(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public void onClick(View v) {
		// 跳转到我的保险 
		Intent intent = new Intent();
		intent.setClass(robSuccess, InsureCard.class);
		robSuccess.startActivity(intent);
		robSuccess.finish();
		robSuccess.overridePendingTransition(
				R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);				

	}

}
