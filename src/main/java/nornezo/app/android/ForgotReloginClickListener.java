/*
 * Positive-button listener for the forgot-gesture dialog: clears the stored member ID and the
 * saved lock pattern, then opens Login and finishes the activity, reached through owner.owner, the
 * InstonyForgotGestureListener's own owner.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.utils.Utils;

class ForgotReloginClickListener implements DialogInterface.OnClickListener {

    final InstonyForgotGestureListener owner;

    ForgotReloginClickListener(InstonyForgotGestureListener forgotgesturelistener)
    {
        super();
        owner = forgotgesturelistener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        (new Utils()).clearMemberID(owner.owner.getApplicationContext());
        (new LockPatternStore(owner.owner.getApplicationContext())).clearLock();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The key spelling backacitvicy and value unlock match what every lock listener here sends
        // to Login.
        bundle.putString("backacitvicy", "unlock");
        intent.putExtras(bundle);
        intent.setClass(owner.owner, Login.class);
        owner.owner.startActivity(intent);
        // Finishing after startActivity removes the locked activity, so going back does not return
        // to it.
        owner.owner.finish();
        // Called right after startActivity and finish so this slide replaces the default
        // transition.
        owner.owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
