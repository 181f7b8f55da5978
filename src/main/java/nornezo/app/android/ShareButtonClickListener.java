/*
 * Click handler that builds and shows the share popup over the ShowNotify screen. It inflates the
 * popup layout into a full-screen focusable PopupWindow and hides two of its buttons. It attaches
 * the screen's share listeners and key listener to the rest. The popup and its views are stored on
 * ShowNotify, where dismissSharePopup and NotifyKeyListener reach them.
 */
package nornezo.app.android;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class ShareButtonClickListener implements View.OnClickListener {
	final ShowNotify notify;
	
	ShareButtonClickListener(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void onClick(View v) {
		LayoutInflater inflator = (LayoutInflater) notify.getSystemService(notify.LAYOUT_INFLATER_SERVICE);
	    notify.popupView = inflator.inflate(R.layout.popupwindow_share, null);
	    // Each click creates a new PopupWindow and replaces the previous reference in sharePopup.
	    notify.sharePopup = new PopupWindow(notify.popupView, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,true);
	    notify.popupContainer = (RelativeLayout)notify.popupView.findViewById(R.id.rl1);
	    notify.shareMomentsButton = (Button)notify.popupView.findViewById(R.id.btnsina);
	    // The btnsina and btnshortmessage buttons are hidden, so only three buttons and the
	    // background stay active.
	    notify.shareMomentsButton.setVisibility(View.GONE);
	    notify.shareQqButton = (Button)notify.popupView.findViewById(R.id.btnweixinfriend);
	    notify.shareWeiboButton = (Button)notify.popupView.findViewById(R.id.btnweixin);
	    notify.shareWeiboButton.setOnClickListener(notify.shareMomentsListener);
	    notify.copyLinkButton = (Button)notify.popupView.findViewById(R.id.btnshortmessage);
	    notify.copyLinkButton.setVisibility(View.GONE);
	    notify.shareWeChatButton = (Button)notify.popupView.findViewById(R.id.btncancel);
	    // The listeners are wired by view id: btnweixinfriend gets shareWeChatListener, btnweixin
	    // gets shareMomentsListener and btncancel gets shareQqListener.
	    notify.shareQqButton.setOnClickListener(notify.shareWeChatListener);
	    notify.shareWeChatButton.setOnClickListener(notify.shareQqListener);
	    notify.popupContainer.setOnClickListener(notify.shareWeiboListener);
	    // The container gets both a click listener and the Back-key listener, so Back closes the
	    // popup.
	    notify.popupContainer.setOnKeyListener(notify.keyListener);
	    notify.sharePopup.setAnimationStyle(R.style.popupAnimation);
	    // The popup is anchored to its own inflated view and centred with zero offset.
	    notify.sharePopup.showAtLocation(notify.popupView, Gravity.CENTER, 0, 0);
	}
}
