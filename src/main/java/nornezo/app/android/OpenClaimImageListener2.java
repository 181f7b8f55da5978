/*
 * Opens the ClaimImage screen for the member of the displayed message. It passes a fixed index of
 * 4 and show type "3" along with the member id.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 打开理赔照片页面
 */
class OpenClaimImageListener2 implements View.OnClickListener{
	
	final MessageDetail messageDetail;
	OpenClaimImageListener2(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putInt("index", 4);
		extras.putString("showtype","3");
		// The member id is passed as stored on MessageDetail, without the DES decoding that the
		// web service calls apply.
		extras.putString("friendMemberId", messageDetail.memberId);
		intent.putExtras(extras);
		intent.setClass(messageDetail, ClaimImage.class);
		messageDetail.startActivityForResult(intent, 0);
		messageDetail.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
