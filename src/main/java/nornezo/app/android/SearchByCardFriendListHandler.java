/*
 * Switches the member-list screen between its list, no-data and error states by message code. Code
 * 12 shows the loaded friends, 13 an empty-result image and 14 a load-failure image. The adapter
 * is created once and later only notified of changes. Both image states route a tap to the owner's
 * refresh listener.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.tools.adapter.FriendAdapter;

/**
 * 显示会员名称列表
 */
class SearchByCardFriendListHandler extends Handler {
	final SearchByCardFriendList owner;

	SearchByCardFriendListHandler(SearchByCardFriendList owner) {
		this.owner = owner;
	}

	/**
	 * 接收消息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 12:// 显示会员名称列表
			// With an empty friends list, code 12 changes nothing and the loading state stays on
			// screen.
			if (owner.friends.size() > 0) {
				// On the first load the adapter is attached both as the list adapter and as the
				// scroll listener; later loads reuse it.
				if (owner.friendAdapter == null) {
					owner.friendListView.setDividerHeight(0);
					owner.friendAdapter = new FriendAdapter(owner.friendListView, owner.friends, owner
							.getApplicationContext(), owner.dataHandler);
					owner.friendListView.setAdapter(owner.friendAdapter);

					owner.friendListView.setOnScrollListener(owner.friendAdapter);
				} else {
					if (owner.friendAdapter != null)
						owner.friendAdapter.notifyDataSetChanged();
				}

				owner.friendListView.setVisibility(View.VISIBLE);
				owner.contentFrame.setVisibility(View.GONE);
				owner.loadingImage.setAnimation(null);
				owner.noNetworkImage.setVisibility(View.GONE);
			}
			break;
		case 13:// 无可用会员
			owner.contentFrame.setVisibility(View.GONE);
			owner.loadingImage.setAnimation(null);
			owner.friendListView.setVisibility(View.GONE);
			owner.noNetworkImage.setVisibility(View.VISIBLE);
			owner.noNetworkImage.setImageResource(R.drawable.icon_nodata);
			// Tapping the no-data image loads the list again.
			owner.noNetworkImage.setOnClickListener(owner.refreshClickListener);
			break;
		case 14:// 读取列表失败
			// Unlike 13, this keeps the same retry tap but shows the error icon instead of the
			// no-data icon.
			owner.contentFrame.setVisibility(View.GONE);
			owner.loadingImage.setAnimation(null);
			owner.friendListView.setVisibility(View.GONE);
			owner.noNetworkImage.setImageResource(R.drawable.icon_error);
			owner.noNetworkImage.setVisibility(View.VISIBLE);
			owner.noNetworkImage.setOnClickListener(owner.refreshClickListener);
			break;
		}
	}
}
