/*
 * Click handler that moves from InsureCardUseOne to InsureCardUseTwo and hands over the same
 * insurecardjson extra, so the second page gets the card data the first one received.
 */
package nornezo.app.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.app.android.R;

class OpenInsureCardTwoListener implements View.OnClickListener
{
	private final InsureCardUseOne insureCardOnePage;
	OpenInsureCardTwoListener(InsureCardUseOne insureCardOnePage)
	{
		this.insureCardOnePage = insureCardOnePage;
	}
	@Override
	public void onClick(View view)
	{
		Intent popIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("insurecardjson", insureCardOnePage.insureCardJson); // 保单信息
		popIntent.putExtras(bundle);
		popIntent.setClass(insureCardOnePage, InsureCardUseTwo.class);
		insureCardOnePage.startActivity(popIntent);
		// The first page is finished, so only one card page stays on the back stack.
		insureCardOnePage.finish();
		insureCardOnePage.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
