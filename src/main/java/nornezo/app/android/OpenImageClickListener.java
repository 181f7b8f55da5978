/*
 * Click handler on the SendMessage screen that opens ClaimImage for a result. It passes the
 * screen's memberId and fixed index and showtype extras.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenImageClickListener implements View.OnClickListener {
	final SendMessage activity;
	
	OpenImageClickListener(SendMessage activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
    	Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 4 );
        bundle.putString("showtype", "3");
        bundle.putString("friendMemberId", activity.memberId );
        i.putExtras(bundle);
        i.setClass(activity, ClaimImage.class);
        // Request code 0 routes the picked image back to SendMessage's onActivityResult.
        activity.startActivityForResult(i, 0);
        activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

}
