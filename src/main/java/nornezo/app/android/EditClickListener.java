package nornezo.app.android;

import android.view.View;

/**
 * Tapping the bound view calls MessageDetail.showLoading; nothing else happens here.
 */
class EditClickListener implements View.OnClickListener{

	final MessageDetail messageDetail;
	EditClickListener(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void onClick(View v) {
		messageDetail.showLoading();
	}
	
}
