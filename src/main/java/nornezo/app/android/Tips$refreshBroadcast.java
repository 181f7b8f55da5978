package nornezo.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for claim upload success notification
 * Performs a click on the refresh button when a claim is successfully uploaded
 */
public class Tips$refreshBroadcast extends BroadcastReceiver {
    final Tips activity;
    
    /**
     * Keeps a reference to the activity; Tips unregisters this receiver in onDestroy.
     */
    public Tips$refreshBroadcast(Tips activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshes through the button's listener, so it follows the same path as a manual
        // refresh.
        activity.refreshButton.performClick();
    }
}
