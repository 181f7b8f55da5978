/*
 * Click handler that leaves the bad-phone claim screen by calling its goBack method whenever the
 * bound view is clicked.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 坏手机理赔返回点击监听
 * 
 */
class BadPhoneClaimBackListener implements View.OnClickListener {

	BadPhoneClaim claimActivity;

	BadPhoneClaimBackListener(BadPhoneClaim claimActivity) {
		this.claimActivity = claimActivity;
	}

	@Override
	public void onClick(View v) {
		claimActivity.goBack();
	}

}
