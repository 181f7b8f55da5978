/*
 * Lets the user retry loading the card plans after a failure: a tap calls the owner's startSearch.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 重试从服务器读取计划描述信息列表<br>
 */
class SearchFriendByCardRetryListener implements View.OnClickListener {
	final SearchFriendByCard owner;

	SearchFriendByCardRetryListener(SearchFriendByCard owner) {
		this.owner = owner;
	}

	/**
	 * 执行读取计划名称列表
	 */
	@Override
	public void onClick(View v) {
		owner.startSearch();
	}
}
