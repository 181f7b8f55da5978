/*
 * Closes the left menu when it is open by clicking the left list button, and does nothing while
 * the menu is closed.
 */
package nornezo.app.android;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final InsureCard card;

    ExpandClickListener(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        if (card.leftListOpen) {
            // The container is made non-clickable here and becomes clickable again only when
            // ToggleClickListener opens the menu.
            card.leftListContainer.setClickable(false);
            card.leftListButton.performClick();
        }
    }
}
