/*
 * Logs out from Tips by clearing the stored member id, then opening Login with backacitvicy "main"
 * and finishing Tips.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class TipsLogoutClickListener implements View.OnClickListener {
    final Tips tips;

    TipsLogoutClickListener(Tips activity) {
        tips = activity;
    }

    @Override
    public void onClick(View v) {
        // The id is cleared before Login starts, so the login screen never sees the old member.
        new Utils().clearMemberID(tips.getApplicationContext());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "main");
        intent.putExtras(bundle);
        intent.setClass(tips, Login.class);
        tips.startActivity(intent);
        tips.finish();
        tips.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
