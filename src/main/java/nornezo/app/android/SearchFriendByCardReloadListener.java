/*
 * Hands a tap on the attached view straight to the owner's goToAddFriend; the listener keeps no
 * state of its own.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 返回添加好友页面的点击监听<br>
 */
class SearchFriendByCardReloadListener implements View.OnClickListener {
	final SearchFriendByCard owner;

	SearchFriendByCardReloadListener(SearchFriendByCard owner) {
		this.owner = owner;
	}

	/**
	 * 执行返回
	 */
	@Override
	public void onClick(View v) {
		owner.goToAddFriend();
	}
}
