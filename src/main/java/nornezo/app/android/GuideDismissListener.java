/*
 * Records in the "SHARE_GUIDE_TAG" preferences that the guide stored under card.shareGuideKey has
 * been seen, then hides the guide image.
 */
package nornezo.app.android;

import android.view.View;

class GuideDismissListener implements View.OnClickListener {
    final InsureCard card;

    GuideDismissListener(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the value is stored before the
        // image is hidden.
        card.getSharedPreferences("SHARE_GUIDE_TAG", 0).edit().putString(card.shareGuideKey, "1").commit();
        card.guideImage.setVisibility(View.GONE);
    }
}
