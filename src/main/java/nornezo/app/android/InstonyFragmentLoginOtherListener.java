/*
 * Handles the switch-account choice on an InstonyFragmentActivity by opening Login with
 * backacitvicy set to unlock and finishing the activity; unlike the forced-quit listener it keeps
 * the stored member ID and lock pattern.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.LoginOtherListener;

class InstonyFragmentLoginOtherListener implements LoginOtherListener {

    final InstonyFragmentActivity owner;

    InstonyFragmentLoginOtherListener(InstonyFragmentActivity instonyFragmentActivity)
    {
        super();
        owner = instonyFragmentActivity;
    }

    public void OnLoginOther()
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "unlock");
        intent.putExtras(bundle);
        intent.setClass(owner, Login.class);
        owner.startActivity(intent);
        owner.finish();
        owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
