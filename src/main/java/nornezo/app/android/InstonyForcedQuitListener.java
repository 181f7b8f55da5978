/*
 * Handles a forced quit on an InstonyActivity: clears the saved lock pattern and the stored member
 * ID, then starts Login with backacitvicy set to unlock and finishes the activity with a slide
 * transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.ForcedQuitListener;
import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.utils.Utils;

class InstonyForcedQuitListener implements ForcedQuitListener {

    final InstonyActivity owner;

    InstonyForcedQuitListener(InstonyActivity instonyActivity)
    {
        super();
        owner = instonyActivity;
    }

    public void OnForcedQuit()
    {
        (new LockPatternStore(owner.getApplicationContext())).clearLock();
        (new Utils()).clearMemberID(owner.getApplicationContext());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "unlock");
        intent.putExtras(bundle);
        intent.setClass(owner, Login.class);
        owner.startActivity(intent);
        // Finishing drops the locked activity so going back does not return to it.
        owner.finish();
        owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
