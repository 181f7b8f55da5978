/*
 * Starts a coupon-code fetch for sharing to a friend. It sets state 1, shows a cancelable progress
 * dialog, closes the share popup and runs CouponCodeTask2 on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class CouponClickListener5 implements android.view.View.OnClickListener{
	
	final RobSuccess robSuccess;
	
	CouponClickListener5(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public void onClick(View v) {
		// RobSuccessResultHandler checks state 1 to call shareToFriend once the code arrives.
		robSuccess.state=1;
		robSuccess.progressDialog = ProgressDialog.show(robSuccess,
				"获取优惠码", "发送中..请稍后....", true, true);
		robSuccess.progressDialog.setContentView(R.layout.progress);
		robSuccess.progressDialog.setCancelable(true);
		robSuccess.dismissSharePopup();
		new Thread(new CouponCodeTask2(robSuccess)).start();// 获取优惠码
		
	}

};
