/*
 * Click listener for InsurePhoto's photo slots. It picks a slot from the view that was tapped,
 * records it in selectedIndex, and then either opens the stored photo or starts the camera. The
 * results for requests 2 and 3 reach InsurePhoto, which reads selectedIndex and photoFile to know
 * which slot to update.
 */
package nornezo.app.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Photo slots of InsurePhoto. Type 2 has three slots; the other types show a sample in the first
 * place and take their one photo in the second. An empty slot opens the camera (request 2) into a
 * new file; a filled one opens it in ClaimImage (request 3), whose delete empties the slot.
 */
class ImageClickListener implements View.OnClickListener {
	final InsurePhoto photo;

	ImageClickListener(InsurePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		String path;
		if (v == photo.claimImage1) {
			if (photo.type != 2) {
				// Type 1 shows one sample drawable and every other type except 2 shows the other,
				// then returns without touching selectedIndex.
				SampleImageClickListener.show(photo, photo.type == 1 ? R.drawable.suile_insure_photo
						: R.drawable.case_pic_claim_3);
				return;
			}
			// selectedIndex is set before any screen opens, because the later result carries no
			// slot of its own.
			photo.selectedIndex = 1;
			path = photo.photoPath1;
		} else if (v == photo.claimImage2) {
			photo.selectedIndex = 2;
			path = photo.photoPath2;
		} else {
			photo.selectedIndex = 3;
			path = photo.photoPath3;
		}
		// A null or empty path means the slot is empty.
		if (path != null && !path.equals("")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("index", photo.selectedIndex);
			bundle.putString("imagepath", path);
			intent.putExtras(bundle);
			intent.setClass(photo, ClaimImage.class);
			photo.startActivityForResult(intent, 3);
			photo.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else {
			// The file is kept on the activity because the camera writes straight into it and
			// returns no path.
			photo.photoFile = newPhotoFile(photo, photo.selectedIndex);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo.photoFile));
			photo.startActivityForResult(intent, 2);
		}
	}

	/** A new file for the camera's picture of that slot (also the claim upload screens'). */
	static File newPhotoFile(Context context, int index) {
		// Each photo gets its own file, so a later photo does not replace an earlier one.
		File dir = new File(Environment.getExternalStorageDirectory() + "/instony");
		// If the folder on external storage is missing and cannot be created, the app's cache
		// directory is used instead.
		if (!dir.exists() && !dir.mkdirs()) {
			dir = context.getCacheDir();
		}
		// The name joins slot and time, e.g. slot 2 gives photo2_<millis>.jpg, so two shots of one
		// slot never clash.
		return new File(dir, "photo" + index + "_" + System.currentTimeMillis() + ".jpg");
	}
}
