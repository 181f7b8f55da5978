/*
 * Opens Login from the card screen and finishes the card screen with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LoginClickListener3 implements View.OnClickListener {
    final InsureCard card;

    LoginClickListener3(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Unlike the entry listeners, which send Login the name of the entry, this sends "main"
        // under both "upbackacitvicy" and "backacitvicy".
        bundle.putString("upbackacitvicy", "main");
        bundle.putString("backacitvicy", "main");
        intent.setClass(card, Login.class);
        intent.putExtras(bundle);
        card.startActivity(intent);
        card.finish();
        card.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
