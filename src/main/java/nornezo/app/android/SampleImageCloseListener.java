/*
 * Click handler that closes the SampleImage screen by calling its closeActivity method.
 */
package nornezo.app.android;

import android.view.View;

class SampleImageCloseListener implements
		android.view.View.OnClickListener {
	final SampleImage sampleImage;
	SampleImageCloseListener(SampleImage s){
		sampleImage = s;
	}

	@Override
	public void onClick(View v) {
		sampleImage.closeActivity();
	}

}
