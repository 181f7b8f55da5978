/*
 * Filters the card plans shown as the user types. After each change, the trimmed search text is
 * matched as a substring of each plan name and the matches are shown. When none match, the list is
 * emptied. A blank box shows all plans again.
 */
package nornezo.app.android;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 权益卡文本监控<br>
 */
class SearchFriendByCardTextWatcher implements TextWatcher {
	final SearchFriendByCard owner;

	SearchFriendByCardTextWatcher(SearchFriendByCard owner) {
		this.owner = owner;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * 文本变化处理
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!owner.cardNameEdit.getText().toString().trim().equals("")) {
			List<CardPlanItem> sourcePlanList = new ArrayList<CardPlanItem>();
			for (int i = 0; i < owner.planList.size(); i++) {
				// Matching is case-sensitive: for example, "Gold" keeps "Gold Card" but drops
				// "gold card".
				if(owner.planList.get(i).planName.contains(owner.cardNameEdit.getText().toString().trim()))
				{
					sourcePlanList.add(owner.planList.get(i));
				}
			}
			if(sourcePlanList.size()>0)
			{
				owner.showPlans(sourcePlanList);
			}else
			{
				// Clearing the views instead of calling showPlans with an empty list leaves
				// nothing on screen when no plan matches.
				owner.cardListLayout.removeAllViews();
			}
		} else {
			owner.showPlans(owner.planList);
		}		
	}
}
