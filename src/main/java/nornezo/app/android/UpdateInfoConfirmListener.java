/*
 * Acts as the positive button of the incomplete-info alert shown by InsureCardWebViewClient. It
 * opens UpdatePersonalInfo with showtype "3" from the card screen, sliding in from the right.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class UpdateInfoConfirmListener implements android.content.DialogInterface.OnClickListener {
    final InsureCardWebViewClient webClient;

    UpdateInfoConfirmListener(InsureCardWebViewClient insurecardwebviewclient) {
        webClient = insurecardwebviewclient;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "3");
        intent.putExtras(bundle);
        intent.setClass(webClient.card, UpdatePersonalInfo.class);
        // The card screen is not finished, so Back from UpdatePersonalInfo returns to it and to
        // its WebView page.
        webClient.card.startActivity(intent);
        webClient.card.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
