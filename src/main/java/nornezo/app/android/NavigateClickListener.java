/*
 * Handles navigation clicks on the Tips screen, routed by its showType string. It first dismisses
 * any open progress dialog. It then either closes Tips in place, or opens More or InsureCard and
 * finishes. Any other showType leaves the screen as it is.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class NavigateClickListener implements OnClickListener {
	final Tips owner;

	NavigateClickListener(Tips outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		if (owner.progressDialog != null
				&& owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		// For these types the screen just closes with a fade, after cancelling any toast still
		// shown.
		if (owner.showType.equals("3")
				|| owner.showType.equals("8")
				|| owner.showType.equals("9")
				|| owner.showType.equals("10")
				|| owner.showType.equals("11")
				|| owner.showType.equals("12")
				|| owner.showType.equals("13")
				|| owner.showType.equals("14")) {
			if (owner.toast != null) {
				owner.toast.cancel();
			}
			// Types 8 and 14 also return result code 2 to the activity that started Tips.
			if (owner.showType.equals("8")
					|| owner.showType.equals("14")) {
				owner.setResult(2);
			}
			owner.finish();
			owner.overridePendingTransition(
					android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else if (owner.showType.equals("15")
				|| owner.showType.equals("16")) {
			// Types 15 and 16 go to More and type 17 goes to InsureCard, each sliding in from the
			// left.
			Intent it = new Intent();
			it.setClass(owner, More.class);
			owner.startActivity(it);
			owner.finish();
			owner.overridePendingTransition(
					R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else if (owner.showType.equals("17")) {
			Intent it = new Intent();
			it.setClass(owner, InsureCard.class);
			owner.startActivity(it);
			owner.finish();
			owner.overridePendingTransition(
					R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		}
	}
}
