/*
 * Lets the user retry reading the member list: a tap calls the owner's loadPlanData.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 重试从服务器读取会员列表<br>
 */
class SearchByCardFriendRetryListener implements View.OnClickListener {
	final SearchByCardFriendList owner;

	SearchByCardFriendRetryListener(SearchByCardFriendList owner) {
		this.owner = owner;
	}

	/**
	 * 执行查询会员
	 */
	@Override
	public void onClick(View v) {
		owner.loadPlanData();
	}
}
