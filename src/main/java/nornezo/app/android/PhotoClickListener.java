/*
 * Click listener for DynamicInsurance's picture fields. It finds the field's column through the
 * view's tag and either shows the stored photo or starts the camera. The tapped ImageView and
 * photoFile are kept on the activity, because the results for requests 2 and 3 arrive later
 * without them.
 */
package nornezo.app.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * A picture field of the form (its tag is the column index): without a photo it opens the camera
 * (request 2) into a new file; with one it shows it in ClaimImage (request 3, index 1), whose
 * delete empties the field.
 */
class PhotoClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	PhotoClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	public void onClick(View v) {
		insurance.photoView = (ImageView) v;
		// The tag must be an Integer index into columns, e.g. tag 3 reads columns.get(3).filePath;
		// any other tag fails here.
		String path = insurance.columns.get((Integer) v.getTag()).filePath;
		if (path != null && !path.equals("")) {
			// photoFile also points at the existing file when viewing, so the result for request 3
			// works on the same field as a new shot.
			insurance.photoFile = new File(path);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// index is always 1 here, unlike the photo-slot screens, which pass their slot number.
			bundle.putInt("index", 1);
			bundle.putString("imagepath", path);
			intent.putExtras(bundle);
			intent.setClass(insurance, ClaimImage.class);
			insurance.startActivityForResult(intent, 3);
			insurance.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		} else {
			File dir = new File(Environment.getExternalStorageDirectory() + "/instony");
			if (!dir.exists() && !dir.mkdirs()) {
				// If the folder on external storage is missing and cannot be created, the app's
				// cache directory is used instead.
				dir = insurance.getCacheDir();
			}
			// The name joins tag and time, e.g. tag 3 gives insure3_<millis>.jpg, so fields and
			// repeated shots never share a file.
			insurance.photoFile = new File(dir, "insure" + v.getTag() + "_" + System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(insurance.photoFile));
			insurance.startActivityForResult(intent, 2);
		}
	}
}
