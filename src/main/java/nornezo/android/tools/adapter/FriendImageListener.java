/*
 * Receives loaded head images for FriendAdapter, shows each in the row whose head image is tagged
 * with its position, and caches it on the Friend as base64 so later binds skip the load.
 */
package nornezo.android.tools.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.entities.Friend;
import nornezo.android.tools.ImageLoadCallback;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class FriendImageListener implements ImageLoadCallback {
    final FriendAdapter adapter;

    FriendImageListener(FriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // nornezo.android.tools.ImageLoadCallback
    public void onImageLoad(Integer position, Bitmap bitmap) {
        try {
            View view = this.adapter.listView.findViewWithTag(position);
            // A null view means the row is off screen or reused for another position; the image is
            // then neither shown nor cached.
            if (view != null) {
                ImageView imageView1 = (ImageView) view.findViewById(R.id.imagehead);
                imageView1.setImageBitmap(bitmap);
                Friend friend = this.adapter.friends.get(position.intValue());
                friend.setAlphabet(Utils.bitmapToBase64(bitmap, 90));
            }
        } catch (Exception e) {
        }
    }

    @Override // nornezo.android.tools.ImageLoadCallback
    public void onError(Integer position) {
    }
}
