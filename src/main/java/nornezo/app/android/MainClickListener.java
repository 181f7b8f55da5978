/*
 * Replaces the card screen with Main, sliding in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class MainClickListener implements View.OnClickListener {
    final InsureCard card;

    MainClickListener(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(card, Main.class);
        card.startActivity(intent);
        // Finishing the card screen means Back from Main does not return to it.
        card.finish();
        card.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
