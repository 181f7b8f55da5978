/*
 * Click handler that always opens Login, with no isSign check. It passes "main" as both
 * upbackacitvicy and backacitvicy, then finishes Main with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LoginClickListener4 implements View.OnClickListener {
    final Main mainActivity;

    LoginClickListener4(Main main) {
        mainActivity = main;
    }

    public void onClick(View v) {
        //未登录转登录界面
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("upbackacitvicy", "main");
        bundle.putString("backacitvicy", "main");
        intent.setClass(mainActivity, Login.class);
        intent.putExtras(bundle);
        mainActivity.startActivity(intent);
        // Main is finished right after the start, so Back from Login does not return to this
        // instance.
        mainActivity.finish();
        mainActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
