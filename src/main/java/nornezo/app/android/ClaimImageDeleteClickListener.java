/*
 * Deletes the image file at ClaimImage.imagePath if it exists. ClaimImage then finishes with
 * result code -1 (RESULT_OK) and the image's "index" extra, sliding back to the left.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;

class ClaimImageDeleteClickListener implements View.OnClickListener {
	final ClaimImage image;

	ClaimImageDeleteClickListener(ClaimImage image) {
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		// 删除图片
		try {
			File imageFile = new File(image.imagePath);
			if (imageFile != null && imageFile.exists())
				imageFile.delete();
		} catch (Exception e) {

		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("index", image.index);
		intent.putExtras(bundle);
		image.setResult(-1, intent);
		image.finish();
		image.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
}
