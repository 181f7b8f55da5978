/*
 * After a successful unlock, clears the activity's lockPopup reference and resets isWaitChoiceLock
 * to false, the two fields the activity keeps about a pending lock.
 */
package nornezo.app.android;

import nornezo.android.tools.lock.UnlockListener;

class InstonyFragmentUnlockListener implements UnlockListener {

    final InstonyFragmentActivity owner;

    InstonyFragmentUnlockListener(InstonyFragmentActivity instonyFragmentActivity)
    {
        super();
        owner = instonyFragmentActivity;
    }

    public void onUnlock()
    {
        owner.lockPopup = null;
        owner.isWaitChoiceLock = false;
    }
}
