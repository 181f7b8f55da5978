/*
 * Passes every click to goBack on the InsurePhoto screen it was built with.
 */
package nornezo.app.android;

import android.view.View;

class InsurePhotoClickListener implements View.OnClickListener {
    final InsurePhoto photo;

    InsurePhotoClickListener(InsurePhoto insurePhoto) {
        photo = insurePhoto;
    }

    @Override
    public void onClick(View v) {
        photo.goBack();
    }
}
