/*
 * Builds and shows the full-screen share popup for Claim by inflating popupwindow_share. The
 * popup, its view, root layout and buttons are stored in Claim's fields, and each button is wired
 * to one of Claim's listeners before the window is centered. Tapping the root layout, pressing the
 * cancel button or pressing back goes to popupCancelListener or keyListener, so closing the popup
 * is left to Claim.
 */
package nornezo.app.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class ClaimSharePopupClickListener implements View.OnClickListener {
	final Claim claim;

	ClaimSharePopupClickListener(Claim claim) {
		this.claim = claim;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		LayoutInflater layoutInflater = (LayoutInflater) claim
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		claim.popupView = layoutInflater.inflate(
				R.layout.popupwindow_share, null);
		// Passing focusable true lets the popup take key events such as back, which keyListener on
		// the root layout needs.
		claim.popupWindow = new PopupWindow(claim.popupView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		// 分享
		claim.rootLayout = (RelativeLayout) claim.popupView
				.findViewById(R.id.rl1);
		// Field names and view ids do not match: btnsina uses shareWeiboListener, btnweixin
		// (Moments) uses shareFriendsListener, btnweixinfriend (a chat) uses shareWechatListener,
		// and btncancel uses popupCancelListener.
		claim.shareWechatButton = (Button) claim.popupView
				.findViewById(R.id.btnsina);
		claim.shareWechatButton.setOnClickListener(claim.shareWeiboListener);
		claim.shareFriendsButton = (Button) claim.popupView
				.findViewById(R.id.btnweixinfriend);
		claim.shareQzoneButton = (Button) claim.popupView
				.findViewById(R.id.btnweixin);
		claim.shareQzoneButton.setOnClickListener(claim.shareFriendsListener);
		claim.popupCancelButton = (Button) claim.popupView
				.findViewById(R.id.btnshortmessage);
		// The short-message button is hidden and gets no listener.
		claim.popupCancelButton.setVisibility(View.GONE);
		claim.shareWeiboButton = (Button) claim.popupView
				.findViewById(R.id.btncancel);
		claim.shareFriendsButton.setOnClickListener(claim.shareWechatListener);
		claim.shareWeiboButton.setOnClickListener(claim.popupCancelListener);
		// The root layout fills the screen, so a tap outside the buttons cancels through
		// popupCancelListener.
		claim.rootLayout.setOnClickListener(claim.popupCancelListener);
		claim.rootLayout.setOnKeyListener(claim.keyListener);
		claim.popupWindow.setAnimationStyle(R.style.popupAnimation);
		// The popup is anchored to its own view at the center with no offset.
		claim.popupWindow.showAtLocation(claim.popupView, Gravity.CENTER,
				0, 0);
	}
}
