/*
 * Forced-quit handler for InstonyFragmentActivity; it does what InstonyForcedQuitListener does,
 * but clears the member ID before the lock pattern. It then opens Login with backacitvicy set to
 * unlock and finishes the activity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.ForcedQuitListener;
import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.utils.Utils;

class InstonyFragmentForcedQuitListener implements ForcedQuitListener {

    final InstonyFragmentActivity owner;

    InstonyFragmentForcedQuitListener(InstonyFragmentActivity instonyFragmentActivity)
    {
        super();
        owner = instonyFragmentActivity;
    }

    public void OnForcedQuit()
    {
        (new Utils()).clearMemberID(owner.getApplicationContext());
        (new LockPatternStore(owner.getApplicationContext())).clearLock();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "unlock");
        intent.putExtras(bundle);
        intent.setClass(owner, Login.class);
        owner.startActivity(intent);
        owner.finish();
        // Applied after startActivity and finish so the slide animation replaces the default
        // transition.
        owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
