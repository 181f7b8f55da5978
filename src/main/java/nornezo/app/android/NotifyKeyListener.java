/*
 * Key listener for the share popup container that closes the popup when Back is pressed.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class NotifyKeyListener implements View.OnKeyListener {
	final ShowNotify notify;
	
	NotifyKeyListener(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
    		if(keyCode == KeyEvent.KEYCODE_BACK) {
    			if(notify.sharePopup != null) notify.dismissSharePopup();
    		}
    	}
        // Returning false leaves the event unconsumed, so other handlers still see it, including
        // the Back press that closed the popup.
        return false;
    }
}
