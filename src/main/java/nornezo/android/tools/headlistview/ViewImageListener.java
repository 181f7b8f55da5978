/*
 * Receives finished avatar loads for a FriendIndexer and shows each bitmap in the row image that
 * is still tagged with that position.
 */
package nornezo.android.tools.headlistview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.tools.ImageLoadCallback;
import nornezo.app.android.R;

class ViewImageListener implements ImageLoadCallback {

	final FriendIndexer adapter;

	ViewImageListener(FriendIndexer adapter){
		this.adapter = adapter;
	}


	@Override
	public void onError(Integer _position) {

	}

	@Override
	public void onImageLoad(Integer position, Bitmap bitmap) {
		try {
			// The avatar ImageView carries the position tag, so a match is that image view itself.
			// Rows that are off screen give null, and a failure while setting the bitmap is
			// swallowed.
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
