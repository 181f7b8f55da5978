/*
 * Does the same as the friend-share click handler but sets state 2, so the fetched coupon code is
 * shared to Moments instead.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class CouponTypeTwoClickListener implements android.view.View.OnClickListener{

	final RobSuccess robSuccess;
	
	CouponTypeTwoClickListener(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public void onClick(View v) {
		robSuccess.state=2; //1代表好友,2代表朋友圈
		robSuccess.progressDialog = ProgressDialog.show(robSuccess,
				"获取优惠码", "发送中..请稍后....", true, true);
		robSuccess.progressDialog.setContentView(R.layout.progress);
		// Cancelable, so the user can close the dialog, but the CouponCodeTask2 thread is not
		// stopped by that.
		robSuccess.progressDialog.setCancelable(true);
		robSuccess.dismissSharePopup();
		new Thread(new CouponCodeTask2(robSuccess)).start();// 获取优惠码
		
	}

};
