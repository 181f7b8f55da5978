/*
 * Builds and shows the full-screen share popup for RobSuccess. It saves the plan code globally,
 * inflates the popup layout and stores the popup and its buttons on the activity. It then hides
 * the microblog and SMS buttons and wires the remaining buttons to listeners the activity already
 * holds. The activity's shareMenu field, set here, is what the Back key handler checks before
 * closing the popup.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import nornezo.android.utils.Utils;

class ShareClickListener2 implements android.view.View.OnClickListener {

	final RobSuccess robSuccess;
	ShareClickListener2(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public void onClick(View v) {
		// 保存方案号码到全局变量
		Utils utils = new Utils();
		utils.setPlanCode(robSuccess.getApplicationContext(),
				robSuccess.insuranceId);

		// The popup is built again on each click, replacing the earlier view and button references
		// on the activity.
		LayoutInflater mLayoutInflater = (LayoutInflater) robSuccess.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		robSuccess.shareMenuView = mLayoutInflater.inflate(
				R.layout.popupwindow_share, null);
		// FILL_PARENT in both directions makes the backdrop cover the whole screen. Focusable true
		// lets the popup receive key events such as Back.
		robSuccess.shareMenu = new PopupWindow(robSuccess.shareMenuView,
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, true);
		robSuccess.rootLayout = (RelativeLayout) robSuccess.shareMenuView
				.findViewById(R.id.rl1);
		// 首先隐藏微博链接
		robSuccess.shareCouponRecordButton = (Button) robSuccess.shareMenuView
				.findViewById(R.id.btnsina);
		robSuccess.shareCouponRecordButton.setVisibility(View.GONE);
		robSuccess.shareCouponButton = (Button) robSuccess.shareMenuView
				.findViewById(R.id.btnweixinfriend);
		robSuccess.shareMpMoneyButton = (Button) robSuccess.shareMenuView
				.findViewById(R.id.btnweixin);
		// 设置为朋友圈
		robSuccess.shareMpMoneyButton.setOnClickListener(robSuccess.mpMoneyClickListener);
		// 隐藏短信
		robSuccess.extraButton = (Button) robSuccess.shareMenuView
				.findViewById(R.id.btnshortmessage);
		robSuccess.extraButton.setVisibility(View.GONE);
		// The button stored as shareFriendButton is the one with the btncancel id, and it gets the
		// activity's cancel listener.
		robSuccess.shareFriendButton = (Button) robSuccess.shareMenuView
				.findViewById(R.id.btncancel);
		robSuccess.shareCouponButton.setOnClickListener(robSuccess.friendClickListener);
		robSuccess.shareFriendButton.setOnClickListener(robSuccess.cancelClickListener);
		// Clicks on the root layout reach the dismiss listener, so a tap outside the buttons
		// closes the popup.
		robSuccess.rootLayout.setOnClickListener(robSuccess.dismissClickListener);
		// The key listener on the root layout is where a Back press closes the popup.
		robSuccess.rootLayout.setOnKeyListener(robSuccess.keyListener);
		robSuccess.shareMenu.setAnimationStyle(R.style.popupAnimation);
		robSuccess.shareMenu.showAtLocation(robSuccess.shareMenuView,
				Gravity.CENTER | Gravity.CENTER, 0, 0);

	}

};
