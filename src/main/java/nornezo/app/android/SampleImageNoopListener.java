/*
 * Click handler whose body is empty, so a click on its view has no effect.
 */
package nornezo.app.android;

import android.view.View;

class SampleImageNoopListener implements
		android.view.View.OnClickListener {
	final SampleImage sampleImage;
	SampleImageNoopListener(SampleImage s){
		sampleImage = s;
	}

	@Override
	public void onClick(View v) {
	}
}
