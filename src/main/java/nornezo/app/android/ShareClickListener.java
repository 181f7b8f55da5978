/*
 * Builds the share popup afresh on each tap and stores its view, window and buttons in PayView's
 * fields. PayView's own listeners are attached here, so PayView handles every choice. The outside
 * area and the back key also route back to PayView, and the popup fills the screen.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * Share button of the payment page (shown once paid): the share popup with WeChat friend,
 * Moments, copy link (the message button) and cancel; Weibo is hidden.
 */
class ShareClickListener implements View.OnClickListener {
	final PayView payView;

	ShareClickListener(PayView payView) {
		this.payView = payView;
	}

	@Override
	public void onClick(View v) {
		LayoutInflater inflater = (LayoutInflater) payView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so each tap's new view replaces the one stored by any earlier
		// tap.
		payView.sharePopupView = inflater.inflate(R.layout.popupwindow_share, null);
		// Full screen and focusable (the last argument), so the popup receives key events such as
		// back.
		payView.sharePopup = new PopupWindow(payView.sharePopupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		payView.bottomBar = (RelativeLayout) payView.sharePopupView.findViewById(R.id.rl1);
		payView.closeButton = (Button) payView.sharePopupView.findViewById(R.id.btnsina);
		payView.closeButton.setVisibility(View.GONE);
		payView.wechatFriendButton = (Button) payView.sharePopupView.findViewById(R.id.btnweixinfriend);
		payView.wechatFriendButton.setOnClickListener(payView.wechatFriendListener);
		payView.wechatMomentsButton = (Button) payView.sharePopupView.findViewById(R.id.btnweixin);
		payView.wechatMomentsButton.setOnClickListener(payView.momentsListener);
		payView.copyLinkButton = (Button) payView.sharePopupView.findViewById(R.id.btnshortmessage);
		payView.copyLinkButton.setOnClickListener(payView.copyLinkListener);
		payView.cancelButton = (Button) payView.sharePopupView.findViewById(R.id.btncancel);
		payView.cancelButton.setOnClickListener(payView.cancelShareListener);
		// The background layout rl1 shares the cancel listener, so a tap outside the buttons acts
		// as cancel.
		payView.bottomBar.setOnClickListener(payView.cancelShareListener);
		payView.bottomBar.setOnKeyListener(payView.backKeyListener);
		payView.sharePopup.setAnimationStyle(R.style.popupAnimation);
		// Anchored to the popup's own view at the centre with no offset. The animation style is
		// set just before, so this show uses it.
		payView.sharePopup.showAtLocation(payView.sharePopupView, Gravity.CENTER, 0, 0);
	}
}
