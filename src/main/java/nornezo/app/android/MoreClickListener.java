/*
 * Replaces the card screen with More, sliding in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final InsureCard card;

    MoreClickListener(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(card, More.class);
        card.startActivity(intent);
        // Finishing the card screen means Back from More does not return to it.
        card.finish();
        card.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
