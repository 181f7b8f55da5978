/*
 * Opens the member list for a tapped card plan. The plan is read from the view's tag, and its
 * name, code, description and image URL go as extras to SearchByCardFriendList, with a slide-in
 * animation.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 根据会员权益卡查询会员<br>
 */
class SearchFriendByCardItemClickListener implements View.OnClickListener {
	final SearchFriendByCard owner;

	SearchFriendByCardItemClickListener(SearchFriendByCard owner) {
		this.owner = owner;
	}

	/**
	 * 执行根据会员权益卡查询会员
	 */
	@Override
	public void onClick(View v) {
		// The view tag must hold a CardPlanItem, or the cast throws.
		CardPlanItem plan = (CardPlanItem) v.getTag();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("planname", plan.planName);
		bundle.putString("plancode", plan.planCode);
		bundle.putString("tips", plan.tips);
		bundle.putString("url", plan.url);
		intent.putExtras(bundle);
		intent.setClass(owner, SearchByCardFriendList.class);
		owner.startActivity(intent);
		owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
