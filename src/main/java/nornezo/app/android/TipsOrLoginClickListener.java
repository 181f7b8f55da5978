/*
 * Click handler for the tips entry. When Utils.isSign returns true it opens Login tagged
 * "einsurance"; otherwise it opens Tips with showtype "7". Main is finished in both branches.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * 提示页面点击事件
 */
class TipsOrLoginClickListener implements View.OnClickListener {
    final Main mainActivity;

    TipsOrLoginClickListener(Main main) {
        mainActivity = main;
    }

    public void onClick(View v) {
        boolean issign = new Utils().isSign(mainActivity.getApplicationContext());
        if (issign) {
            //如果当前状态为未登录状态，则跳转登录界面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // This tag value differs from the class name, so it has to match whatever Login checks
            // for this entry.
            bundle.putString("backacitvicy", "einsurance");
            intent.putExtras(bundle);
            intent.setClass(mainActivity, Login.class);
            mainActivity.startActivity(intent);
            mainActivity.finish();
            mainActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(mainActivity, Tips.class);
            Bundle bundle = new Bundle();
            // showtype is stored as the String "7", not an int, so the receiver has to read it
            // with getString.
            bundle.putString("showtype", "7");
            intent.putExtras(bundle);
            mainActivity.startActivity(intent);
            mainActivity.finish();
            // Main is finished before this override, so the slide-in-from-right transition applies
            // to the switch to Tips.
            mainActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
