/*
 * Click handler for the coupon entry. When Utils.isSign returns true it opens Login with a
 * backacitvicy tag of "coupon"; otherwise it opens Coupon. Main is finished in both branches.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * 优惠券点击事件
 */
class CouponClickListener3 implements View.OnClickListener {
    final Main mainActivity;

    CouponClickListener3(Main main) {
        mainActivity = main;
    }

    public void onClick(View v) {
        boolean issign = new Utils().isSign(mainActivity.getApplicationContext());
        if (issign) {
            //如果当前状态为未登录状态，则跳转登录界面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "coupon");
            intent.putExtras(bundle);
            intent.setClass(mainActivity, Login.class);
            mainActivity.startActivity(intent);
            // overridePendingTransition comes right after startActivity and finish, so it replaces
            // the default switch animation. Login fades in.
            mainActivity.finish();
            mainActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(mainActivity, Coupon.class);
            mainActivity.startActivity(intent);
            mainActivity.finish();
            // Coupon uses the slide-in-from-right pair instead of the fade.
            mainActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
