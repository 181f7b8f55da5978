/*
 * Calls Want.ProductLoop for each message, holding the activity only through a WeakReference so
 * that a queued message does not keep it from being collected.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WantWeakHandler extends Handler {
	WeakReference<Want> wantRef;

	WantWeakHandler(Want activity) {
		super();
		wantRef = new WeakReference<Want>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		Want want = wantRef.get();
		// The activity may already have been collected
		if (want != null) {
			want.ProductLoop();
		}
	}
}
