/*
 * Receives loaded head images for MessageAdapter and shows each in the row whose head image is
 * tagged with its position; unlike the friend listeners it caches nothing on the entry.
 */
package nornezo.android.tools.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.tools.ImageLoadCallback;
import nornezo.app.android.R;

class MessageImageListener implements ImageLoadCallback {
    final MessageAdapter adapter;

    MessageImageListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // nornezo.android.tools.ImageLoadCallback
    public void onImageLoad(Integer position, Bitmap bitmap) {
        try {
            View view = this.adapter.listView.findViewWithTag(position);
            // No matching view means the row has scrolled away or now shows another position, and
            // the image is dropped.
            if (view != null) {
                ImageView imageView1 = (ImageView) view.findViewById(R.id.imagehead);
                imageView1.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
        }
    }

    @Override // nornezo.android.tools.ImageLoadCallback
    public void onError(Integer position) {
    }
}
