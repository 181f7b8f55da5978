/*
 * Closes the member-list screen by calling the owner's closeActivity when the attached view is
 * tapped.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 关闭当前页面的点击监听<br>
 */
class SearchByCardFriendReloadListener implements View.OnClickListener {
	final SearchByCardFriendList owner;

	SearchByCardFriendReloadListener(SearchByCardFriendList owner) {
		this.owner = owner;
	}
	/**
	 * 执行关闭页面
	 */
	@Override
	public void onClick(View v) {
		owner.closeActivity();
	}
}
