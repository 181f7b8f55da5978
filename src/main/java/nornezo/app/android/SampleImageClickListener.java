/*
 * Picks which sample drawable to show from the tapped view and from the scan result. It then opens
 * SampleImage with that drawable through the static show method.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

/**
 * A claim sample picture (type 2) opens full size in SampleImage; index 1 passes the drawable id.
 * The pictures follow the same choice as InsurePhoto.initData.
 */
class SampleImageClickListener implements View.OnClickListener {
	final InsurePhoto photo;

	SampleImageClickListener(InsurePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		// Stays false when scanResult is null, cannot be decoded, or has fewer than four "##"
		// fields, because every such failure is caught and ignored.
		boolean iphone6 = false;
		try {
			iphone6 = DesUtils.decode(photo.scanResult, Parameters.getKeys())
					.split("##")[3].contains("iphone6");
		} catch (Exception e) {
		}
		// Any view other than the two sample images gets this picture. For example, tapping
		// sampleImage2 on a scan whose field 3 lacks iphone6 shows case_pic_claim_2.
		int image = R.drawable.case_pic_claim_3;
		if (v == photo.sampleImage1) {
			image = iphone6 ? R.drawable.case_pic_claim_4 : R.drawable.case_pic_claim_1;
		} else if (v == photo.sampleImage2) {
			image = iphone6 ? R.drawable.case_pic_claim_5 : R.drawable.case_pic_claim_2;
		}
		show(photo, image);
	}

	/**
	 * Static, so a caller holding only the InsurePhoto can open the viewer. The transition must
	 * follow startActivity to apply to this switch of screens.
	 */
	static void show(InsurePhoto photo, int image) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("index", 1);
		bundle.putInt("imagepath", image);
		intent.putExtras(bundle);
		intent.setClass(photo, SampleImage.class);
		photo.startActivity(intent);
		photo.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
