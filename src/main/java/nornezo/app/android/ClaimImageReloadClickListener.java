/*
 * Click handler that calls ClaimImage.finishWithResult and ignores the clicked view.
 */
package nornezo.app.android;

import android.view.View;

class ClaimImageReloadClickListener implements View.OnClickListener {
	final ClaimImage image;

	ClaimImageReloadClickListener(ClaimImage image) {
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		image.finishWithResult();
	}
}
