/*
 * Click handler that starts another image load through ClaimImage.loadImage.
 */
package nornezo.app.android;

import android.view.View;

class ClaimImageRetryClickListener implements View.OnClickListener {
	final ClaimImage image;

	ClaimImageRetryClickListener(ClaimImage image) {
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		image.loadImage();
	}
}
