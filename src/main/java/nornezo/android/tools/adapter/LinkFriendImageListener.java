/*
 * Receives loaded head images for LinkFriendAdapter, shows each in the row tagged with its
 * position, and stores it as base64 on the LinkFriend entry.
 */
package nornezo.android.tools.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.entities.LinkFriend;
import nornezo.android.tools.ImageLoadCallback;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class LinkFriendImageListener implements ImageLoadCallback {
    final LinkFriendAdapter adapter;

    LinkFriendImageListener(LinkFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // nornezo.android.tools.ImageLoadCallback
    public void onImageLoad(Integer position, Bitmap bitmap) {
        try {
            // findViewWithTag matches the head image itself, whose Integer tag is its position;
            // findViewById on it returns that same view because its id is imagehead.
            View view = this.adapter.listView.findViewWithTag(position);
            if (view != null) {
                ImageView imageView1 = (ImageView) view.findViewById(R.id.imagehead);
                imageView1.setImageBitmap(bitmap);
                LinkFriend friend = this.adapter.friends.get(position.intValue());
                friend.setAlphabet(Utils.bitmapToBase64(bitmap, 90));
            }
        } catch (Exception e) {
        }
    }

    @Override // nornezo.android.tools.ImageLoadCallback
    public void onError(Integer position) {
    }
}
