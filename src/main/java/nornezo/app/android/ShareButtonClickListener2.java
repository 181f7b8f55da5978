/*
 * Handles the share button by saving the product's plan code through Utils, then building a
 * full-screen share popup whose views are stored on the Want activity. Two of the five buttons are
 * hidden. The rest, plus the backdrop layout, are wired to click listeners the activity holds, and
 * the backdrop also gets the activity's key listener before the popup is shown centred.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import nornezo.android.utils.Utils;

class ShareButtonClickListener2 implements View.OnClickListener {
	final Want want;

	ShareButtonClickListener2(Want want) {
		super();
		this.want = want;
	}

	@Override
	public void onClick(View v) {
		new Utils().setPlanCode(want.getApplicationContext(), want.planCode);
		LayoutInflater popupInflater = (LayoutInflater) want.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		want.popupContentView = popupInflater.inflate(R.layout.popupwindow_share, null);
		want.popupWindow = new PopupWindow(want.popupContentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		want.rootLayout = (RelativeLayout) want.popupContentView.findViewById(R.id.rl1);
		want.secondButton = (Button) want.popupContentView.findViewById(R.id.btnsina);
		want.secondButton.setVisibility(View.GONE);
		want.thirdButton = (Button) want.popupContentView.findViewById(R.id.btnweixinfriend);
		want.fourthButton = (Button) want.popupContentView.findViewById(R.id.btnweixin);
		// Buttons and listeners are paired by the activity's field names, not by order: btnweixin
		// gets secondItemClickListener, btnweixinfriend gets firstItemClickListener and btncancel
		// gets thirdItemClickListener.
		want.fourthButton.setOnClickListener(want.secondItemClickListener);
		want.fifthButton = (Button) want.popupContentView.findViewById(R.id.btnshortmessage);
		want.fifthButton.setVisibility(View.GONE);
		want.firstButton = (Button) want.popupContentView.findViewById(R.id.btncancel);
		want.thirdButton.setOnClickListener(want.firstItemClickListener);
		want.firstButton.setOnClickListener(want.thirdItemClickListener);
		want.rootLayout.setOnClickListener(want.fourthItemClickListener);
		want.rootLayout.setOnKeyListener(want.keyListener);
		want.popupWindow.setAnimationStyle(R.style.popupAnimation);
		want.popupWindow.showAtLocation(want.popupContentView, Gravity.CENTER, 0, 0);
	}
}
