/*
 * Clears the stored member ID through Utils.clearMemberID, then replaces the card screen with
 * Login tagged "main" under "backacitvicy".
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class LogoutClickListener2 implements View.OnClickListener {
    final InsureCard card;

    LogoutClickListener2(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        (new Utils()).clearMemberID(card.getApplicationContext());
        // The member ID is cleared before Login starts, so it is already gone when Login opens.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "main");
        intent.putExtras(bundle);
        intent.setClass(card, Login.class);
        card.startActivity(intent);
        card.finish();
        card.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
