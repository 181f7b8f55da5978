/*
 * Receives finished avatar loads for a FriendListAdapter and puts each bitmap into the row image
 * that still carries the loaded position as its tag.
 */
package nornezo.android.tools.headlistview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.tools.ImageLoadCallback;
import nornezo.app.android.R;

class AdapterImageListener implements ImageLoadCallback {

	final FriendListAdapter adapter;

	AdapterImageListener(FriendListAdapter adapter){
		this.adapter = adapter;
	}


	@Override
	public void onError(Integer _position) {

	}

	@Override
	public void onImageLoad(Integer position, Bitmap bitmap) {
		try {
			// getView tags the avatar ImageView with its row position, so a match here is that
			// ImageView. findViewById then returns the same view, since its id is imagehead. No
			// match means no on-screen row has that position, and the bitmap is dropped.
			View view = adapter.listView.findViewWithTag(position);
			if (view != null) {
				ImageView icon = (ImageView) view
						.findViewById(R.id.imagehead);
				icon.setImageBitmap(bitmap);
			}
		} catch (Exception ex) {

		}
	}

}
