/*
 * Opens the Tips screen with show type "13". It passes MessageDetail's operate status under the
 * plancode key, along with the message id as text and the member id.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 打开提示页
 */
class TipsOpenClickListener implements View.OnClickListener {
	final MessageDetail messageDetail;
	TipsOpenClickListener(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putString("showtype", "13");
		extras.putString("plancode", messageDetail.operateStatus);
		extras.putString("messageid", String.valueOf(messageDetail.messageId));
		extras.putString("friendMemberId", messageDetail.memberId);
		intent.putExtras(extras);
		intent.setClass(messageDetail, Tips.class);
		// Started for a result with request code 0, as the ClaimImage screen is.
		messageDetail.startActivityForResult(intent, 0);
		messageDetail.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
