/*
 * Handles a click on the friend list entry. When Utils.isSign returns true, it opens Login tagged
 * "friendlist" with a fade. Otherwise it opens FriendList with a slide from the right. In both
 * cases the card screen is finished, so Back will not return to it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class FriendListClickListener implements View.OnClickListener {
    final InsureCard card;

    FriendListClickListener(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        if (new Utils().isSign(card.getApplicationContext())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "friendlist");
            intent.putExtras(bundle);
            intent.setClass(card, Login.class);
            card.startActivity(intent);
            card.finish();
            card.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(card, FriendList.class);
            card.startActivity(intent);
            card.finish();
            card.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
