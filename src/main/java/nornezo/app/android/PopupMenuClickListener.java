/*
 * Click handler that builds and shows the detail screen's drop-down menu. It inflates a fresh
 * popupmenu layout on every click and stores its parts in detailView's fields. Entries are shown,
 * hidden or relabelled from planCode, claimFlag, claimType, claimCount and policyType. Each entry
 * is then wired to a listener already held by detailView. BackKeyListener and the dismiss
 * listeners rely on detailView.popupWindow being set here.
 */
package nornezo.app.android;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressWarnings("deprecation")
class PopupMenuClickListener implements View.OnClickListener {
	final InsuranceDetailView detailView;

	PopupMenuClickListener(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View v) {
		LayoutInflater inflater = (LayoutInflater) detailView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because the layout is inflated anew each time, entries hidden on an earlier click start
		// visible again. This means only the checks below decide their state.
		detailView.viewOne = inflater.inflate(R.layout.popupmenu, null);
		// The last argument makes the window focusable, which lets it receive key events such as
		// back.
		detailView.popupWindow = new PopupWindow(detailView.viewOne, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		detailView.layoutFive = (RelativeLayout) detailView.viewOne.findViewById(R.id.rl1);
		detailView.layoutOne = (RelativeLayout) detailView.viewOne.findViewById(R.id.rl11);
		TextView tvDownload = (TextView) detailView.viewOne.findViewById(R.id.tvdownload);
		TextView tvClaim = (TextView) detailView.viewOne.findViewById(R.id.tvclaim);
		TextView tvMyClaim = (TextView) detailView.viewOne.findViewById(R.id.tvmyclaim);
		// The match is by substring, so any plan code containing INS, PA, TB or RBC anywhere gets
		// the alternative labels for all three entries.
		if (detailView.planCode.contains("INS") || detailView.planCode.contains("PA")
				|| detailView.planCode.contains("TB") || detailView.planCode.contains("RBC")) {
			tvDownload.setText(detailView.getResources().getText(R.string.Viewvoucher));
			tvClaim.setText(detailView.getResources().getText(R.string.Compensation));
			tvMyClaim.setText(detailView.getResources().getText(R.string.MyApply));
		}
		detailView.layoutTwo = (RelativeLayout) detailView.viewOne.findViewById(R.id.rl12);
		detailView.layoutThree = (RelativeLayout) detailView.viewOne.findViewById(R.id.rl13);
		detailView.layoutFour = (RelativeLayout) detailView.viewOne.findViewById(R.id.rl14);
		detailView.viewTwo = (View) detailView.viewOne.findViewById(R.id.nline1);
		detailView.viewThree = (View) detailView.viewOne.findViewById(R.id.nline2);
		detailView.viewFour = (View) detailView.viewOne.findViewById(R.id.nline3);
		// claimFlag "0" hides the fourth entry and its divider. Any other value shows them.
		if (detailView.claimFlag.equals("0")) {
			detailView.layoutFour.setVisibility(View.GONE);
			detailView.viewFour.setVisibility(View.GONE);
		} else {
			detailView.layoutFour.setVisibility(View.VISIBLE);
			detailView.viewFour.setVisibility(View.VISIBLE);
		}
		// claimType values 2 to 6 are handled the same way: a claimCount other than "0" hides the
		// second entry and its divider. For example, claimType "4" with claimCount "1" hides it,
		// while claimCount "0" keeps it.
		if (detailView.claimType.equals("2")) {
			if (!detailView.claimCount.equals("0")) {
				detailView.viewTwo.setVisibility(View.GONE);
				detailView.layoutTwo.setVisibility(View.GONE);
			}
		} else if (detailView.claimType.equals("3")) {
			if (!detailView.claimCount.equals("0")) {
				detailView.viewTwo.setVisibility(View.GONE);
				detailView.layoutTwo.setVisibility(View.GONE);
			}
		} else if (detailView.claimType.equals("4")) {
			if (!detailView.claimCount.equals("0")) {
				detailView.viewTwo.setVisibility(View.GONE);
				detailView.layoutTwo.setVisibility(View.GONE);
			}
		} else if (detailView.claimType.equals("5")) {
			if (!detailView.claimCount.equals("0")) {
				detailView.viewTwo.setVisibility(View.GONE);
				detailView.layoutTwo.setVisibility(View.GONE);
			}
		} else if (detailView.claimType.equals("6")) {
			if (!detailView.claimCount.equals("0")) {
				detailView.viewTwo.setVisibility(View.GONE);
				detailView.layoutTwo.setVisibility(View.GONE);
			}
		}
		// policyType "2" hides the second entry whatever the claim values are.
		if (detailView.policyType.equals("2")) {
			detailView.viewTwo.setVisibility(View.GONE);
			detailView.layoutTwo.setVisibility(View.GONE);
		}
		// The listeners come from detailView, so they must be set up before any click reaches this
		// handler.
		detailView.layoutOne.setOnClickListener(detailView.retryListener);
		detailView.layoutFour.setOnClickListener(detailView.buttonListener);
		detailView.layoutTwo.setOnClickListener(detailView.reloadListener);
		detailView.layoutThree.setOnClickListener(detailView.closeListener);
		detailView.layoutFive.setOnClickListener(detailView.shareListener);
		detailView.layoutFive.setOnKeyListener(detailView.keyListener);
		// A non-null background lets the popup be closed by touching outside it on older platform
		// versions.
		detailView.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The menu drops down under the clicked view with no offset.
		detailView.popupWindow.showAsDropDown(v, 0, 0);
	}
}
