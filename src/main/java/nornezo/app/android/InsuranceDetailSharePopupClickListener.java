/*
 * Builds and shows a full-screen share popup for the insurance detail screen on each click. It
 * inflates the popup layout, stores the popup and its views on the owner, hides two buttons, and
 * attaches listeners the owner already holds.
 */
package nornezo.app.android;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class InsuranceDetailSharePopupClickListener implements View.OnClickListener {

    final InsuranceDetailView owner;

    InsuranceDetailSharePopupClickListener(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void onClick(View view)
    {
        LayoutInflater layoutinflater = (LayoutInflater)owner.getSystemService("layout_inflater");
        owner.viewOne = layoutinflater.inflate(R.layout.popupwindow_share, null);
        // -1 is MATCH_PARENT for both sizes, and focusable true lets the popup receive the key
        // events sent to keyListener.
        owner.popupWindow = new PopupWindow(owner.viewOne, -1, -1, true);
        owner.layoutMain = (RelativeLayout)owner.viewOne.findViewById(R.id.rl1);
        owner.btnTwo = (Button)owner.viewOne.findViewById(R.id.btnsina);
        // The sina and short message buttons are hidden, leaving the two weixin buttons and
        // cancel.
        owner.btnTwo.setVisibility(View.GONE);
        owner.btnThree = (Button)owner.viewOne.findViewById(R.id.btnweixinfriend);
        owner.btnFour = (Button)owner.viewOne.findViewById(R.id.btnweixin);
        owner.btnFour.setOnClickListener(owner.uploadListener);
        owner.btnFive = (Button)owner.viewOne.findViewById(R.id.btnshortmessage);
        owner.btnFive.setVisibility(View.GONE);
        owner.btnOne = (Button)owner.viewOne.findViewById(R.id.btncancel);
        owner.btnThree.setOnClickListener(owner.phoneListener);
        owner.btnOne.setOnClickListener(owner.detailListener);
        owner.layoutMain.setOnClickListener(owner.shareListener);
        owner.layoutMain.setOnKeyListener(owner.keyListener);
        owner.popupWindow.setAnimationStyle(R.style.popupAnimation);
        // A new popup is created on every click, replacing the owner's previous popupWindow
        // reference.
        owner.popupWindow.showAtLocation(owner.viewOne, Gravity.CENTER, 0, 0);
    }
}
