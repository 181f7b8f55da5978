/*
 * Handles the plan-list load result on the UI thread. On success it parses the card-name JSON into
 * the owner's planList, shows the plans and enables the search box. Otherwise it hides the loading
 * frame and shows a tappable error image.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 读取计划名称列表消息处理类<br>
 */
class SearchFriendByCardHandler extends Handler {
	final SearchFriendByCard owner;

	SearchFriendByCardHandler(SearchFriendByCard owner) {
		this.owner = owner;
	}

	/**
	 * 接收消息处理
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getBoolean("sendSuccess")) {
			String cardNameListJson = msg.getData().getString("cardnamelistJson");
			owner.parsePlans(cardNameListJson);
			// The search box is enabled only when at least one plan was parsed.
			if (owner.planList.size() > 0) {
				owner.showPlans(owner.planList);
				owner.cardNameEdit.setEnabled(true);
			}

			owner.contentFrame.setVisibility(View.GONE);
			owner.loadingImage.setAnimation(null);
		} else {
			owner.contentFrame.setVisibility(View.GONE);
			owner.loadingImage.setAnimation(null);
			owner.noNetworkImage.setImageResource(R.drawable.icon_error);
			owner.noNetworkImage.setVisibility(View.VISIBLE);
			// Tapping the error image loads the plans again.
			owner.noNetworkImage.setOnClickListener(owner.refreshClickListener);
		}
	}
}
