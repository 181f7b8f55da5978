package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import nornezo.android.utils.Utils;

/**
 * Builds and shows the full-screen share popup; each click inflates a new view and replaces the
 * stored popup and button references.
 */
class ShareClickListener2 implements android.view.View.OnClickListener {

	final RobSuccess robSuccess;
	ShareClickListener2(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public void onClick(View v) {
		// 保存方案号码到全局变量
		Utils utils = new Utils();
		// The plan code is stored globally first so the share flow can read it later.
		utils.setPlanCode(robSuccess.getApplicationContext(),
				robSuccess.insuranceId);

		LayoutInflater mLayoutInflater = (LayoutInflater) robSuccess.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		robSuccess.overlayView = mLayoutInflater.inflate(
				R.layout.popupwindow_share, null);
		robSuccess.sharePopup = new PopupWindow(robSuccess.overlayView,
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, true);
		robSuccess.rootLayout = (RelativeLayout) robSuccess.overlayView
				.findViewById(R.id.rl1);
		// 首先隐藏微博链接
		robSuccess.shareCircleButton = (Button) robSuccess.overlayView
				.findViewById(R.id.btnsina);
		// The Weibo and SMS buttons are hidden, leaving only the WeChat friend, Moments and cancel
		// buttons.
		robSuccess.shareCircleButton.setVisibility(View.GONE);
		robSuccess.secondaryButton = (Button) robSuccess.overlayView
				.findViewById(R.id.btnweixinfriend);
		robSuccess.tertiaryButton = (Button) robSuccess.overlayView
				.findViewById(R.id.btnweixin);
		// 设置为朋友圈
		robSuccess.tertiaryButton.setOnClickListener(robSuccess.circleShareListener);
		// 隐藏短信
		robSuccess.extraButton = (Button) robSuccess.overlayView
				.findViewById(R.id.btnshortmessage);
		robSuccess.extraButton.setVisibility(View.GONE);
		robSuccess.shareFriendButton = (Button) robSuccess.overlayView
				.findViewById(R.id.btncancel);
		robSuccess.secondaryButton.setOnClickListener(robSuccess.friendShareListener);
		robSuccess.shareFriendButton.setOnClickListener(robSuccess.secondaryListener);
		// Tapping the background area also closes the popup through tertiaryListener.
		robSuccess.rootLayout.setOnClickListener(robSuccess.tertiaryListener);
		// The key listener lets Back close the popup.
		robSuccess.rootLayout.setOnKeyListener(robSuccess.keyListener);
		robSuccess.sharePopup.setAnimationStyle(R.style.popupAnimation);
		robSuccess.sharePopup.showAtLocation(robSuccess.overlayView,
				Gravity.CENTER | Gravity.CENTER, 0, 0);

	}

};
