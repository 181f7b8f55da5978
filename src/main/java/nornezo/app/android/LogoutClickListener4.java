/*
 * Click handler that clears the saved member ID through Utils, then opens Login with backacitvicy
 * "main" and finishes Main with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class LogoutClickListener4 implements View.OnClickListener {
    final Main mainActivity;

    LogoutClickListener4(Main main) {
        mainActivity = main;
    }

    public void onClick(View v) {
        //已登陆转登录界面
        //清空已保存会员ID
        new Utils().clearMemberID(mainActivity.getApplicationContext());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "main");
        intent.putExtras(bundle);
        intent.setClass(mainActivity, Login.class);
        mainActivity.startActivity(intent);
        mainActivity.finish();
        mainActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
