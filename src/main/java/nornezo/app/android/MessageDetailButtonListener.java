package nornezo.app.android;

import android.view.View;

/**
 * Tapping the bound button leaves the message detail screen through MessageDetail.exitPage.
 */
class MessageDetailButtonListener implements View.OnClickListener {

	final MessageDetail messageDetail;
	MessageDetailButtonListener(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void onClick(View arg0) {
		messageDetail.exitPage();
	}
	
}
