/*
 * InstonyActivity counterpart of the fragment switch-account listener: opens Login with
 * backacitvicy set to unlock, finishes the activity and applies the slide, without clearing the
 * member ID or lock pattern.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.LoginOtherListener;

class InstonyLoginOtherListener implements LoginOtherListener {

    final InstonyActivity owner;

    InstonyLoginOtherListener(InstonyActivity instonyActivity)
    {
        super();
        owner = instonyActivity;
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
