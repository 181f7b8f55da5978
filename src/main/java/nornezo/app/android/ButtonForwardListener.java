/*
 * Forwards every click to the card screen's refresh button by simulating a click on that button.
 */
package nornezo.app.android;

import android.view.View;

class ButtonForwardListener implements View.OnClickListener {
    final InsureCard card;

    ButtonForwardListener(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        card.refreshButton.performClick();
    }
}
