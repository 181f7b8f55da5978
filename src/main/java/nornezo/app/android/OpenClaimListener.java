/*
 * Click handler that closes the detail popup and opens the Claim screen with a claim URL built
 * from the policy's fields.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.Parameters;

class OpenClaimListener implements View.OnClickListener {
	 final InsuranceDetailView detailView;

	OpenClaimListener(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View v) {
		detailView.dismissPopup();
		// The URL joins getMyClaimUrl with memberCode, then adds policyNum, f (from sign) and the
		// current time in milliseconds. The time part makes the URL differ on each click.
		String url = Parameters.getMyClaimUrl() + detailView.memberCode + "&policyNum=" + detailView.policyNum + "&f="
				+ detailView.sign + "&time=" + System.currentTimeMillis();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("plancode", detailView.planCode);
		// The showtype is passed as the string "2", alongside the plan code and the URL.
		bundle.putString("showtype", "2");
		bundle.putString("url", url);
		intent.putExtras(bundle);
		// The detail view doubles as the Context for the intent and as the activity that starts
		// Claim.
		intent.setClass(detailView, Claim.class);
		detailView.startActivity(intent);
		detailView.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
