/*
 * Opens the Main activity from the Tips screen and finishes Tips, so pressing back from Main does
 * not return to it. The switch uses a slide-left transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class GoMainClickListener implements OnClickListener {
	final Tips owner;

	GoMainClickListener(Tips outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		it.setClass(owner, Main.class);
		owner.startActivity(it);
		owner.finish();
		owner.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
