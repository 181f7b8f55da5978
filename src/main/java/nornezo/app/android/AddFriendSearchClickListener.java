/*
 * Checks the phone number typed on the add-friend screen. If it passes, a progress dialog is shown
 * and the search runs on a background thread through AddFriendTask.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class AddFriendSearchClickListener implements View.OnClickListener {
	final AddFriend friend;

	AddFriendSearchClickListener(AddFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		if (friend.checkPhone(friend.phoneEdit.getText().toString())) {
			friend.progressDialog = ProgressDialog.show(friend, "搜索", "搜索中..请稍后....",
					true, true);
			friend.progressDialog.setContentView(R.layout.progress);
			// The show call passed cancelable true, and this turns that off so the dialog stays up
			// while the search thread runs.
			friend.progressDialog.setCancelable(false);
			Thread thread = new Thread(new AddFriendTask(friend));
			thread.start();
		}
	}
}
