/*
 * Opens the Tips screen over the claim screen with fade animations, passing show type "9" and the
 * claim url as extras. The claim screen is not finished.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 坏手机理赔tips点击监听
 * 
 */
class ClaimTipsListener implements View.OnClickListener {

	BadPhoneClaim claim;

	ClaimTipsListener(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "9");
		bundle.putString("claimurl", claim.url);
		intent.putExtras(bundle);
		intent.setClass(claim, Tips.class);
		claim.startActivity(intent);
		claim.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}
}
