/*
 * Receives the member-list query result on the UI thread and hides the loading frame. It shows the
 * plan image if one was fetched, then either parses the returned friend JSON or shows a tappable
 * error image.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 读取会员列表消息处理器<br>
 */
class SearchByCardFriendDataHandler extends Handler {
	final SearchByCardFriendList owner;

	SearchByCardFriendDataHandler(SearchByCardFriendList owner) {
		this.owner = owner;
	}

	/**
	 * 接收消息并处理
	 */
	@Override
	public void handleMessage(Message msg) {
		owner.contentFrame.setVisibility(View.GONE);
		owner.loadingImage.setAnimation(null);
		if (owner.planBitmap != null) {
			owner.headImage.setImageBitmap(owner.planBitmap);
		}

		// Only an explicit sendSuccess flag counts as success; any other message, including an
		// empty bundle, shows the error image.
		if (msg.getData().getBoolean("sendSuccess")) {
			owner.parseFriends(msg.getData().getString("friendlistJson"));
		} else {
			owner.noNetworkImage.setImageResource(R.drawable.icon_error);
			owner.noNetworkImage.setVisibility(View.VISIBLE);
			owner.noNetworkImage.setOnClickListener(owner.refreshClickListener);
		}
	}
}
