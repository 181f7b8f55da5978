/*
 * Click handler that opens Tips over the photo screen with a fade, passing the claim url read from
 * InsurePhoto at click time.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The photo screen's claim notes: Tips with showtype "9" opens the screen's url.
 */
class ClaimViewClickListener implements View.OnClickListener {
	final InsurePhoto photo;

	ClaimViewClickListener(InsurePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "9");
		bundle.putString("claimurl", photo.url);
		intent.putExtras(bundle);
		intent.setClass(photo, Tips.class);
		// Started without a result, so the photo screen is not told when Tips closes.
		photo.startActivity(intent);
		photo.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
