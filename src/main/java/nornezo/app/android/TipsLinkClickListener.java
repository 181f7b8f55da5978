/*
 * Opens the link screen from Tips, or Login when Utils.isSign is true, then finishes Tips.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class TipsLinkClickListener implements View.OnClickListener {
    final Tips tips;

    TipsLinkClickListener(Tips activity) {
        tips = activity;
    }

    @Override
    public void onClick(View v) {
        // When isSign is true, Login gets backacitvicy "link" and a fade transition; otherwise
        // Link opens with a slide transition.
        if (new Utils().isSign(tips.getApplicationContext())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "link");
            intent.putExtras(bundle);
            intent.setClass(tips, Login.class);
            tips.startActivity(intent);
            // Tips is finished after either start, so it leaves the back stack.
            tips.finish();
            tips.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(tips, Link.class);
            tips.startActivity(intent);
            tips.finish();
            tips.overridePendingTransition(R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        }
    }
}
