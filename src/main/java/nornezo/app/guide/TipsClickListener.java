/*
 * Click handler on GiftRegister that opens the Tips screen with showtype "3" and a fade
 * transition. The registration form stays open underneath, so Back returns to it.
 */
package nornezo.app.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.app.android.Tips;

class TipsClickListener implements View.OnClickListener
{
	private final GiftRegister giftRegister;
	TipsClickListener(GiftRegister giftRegister)
	{
		this.giftRegister = giftRegister;
	}
	@Override
	public void onClick(View v)
	{
		Intent popIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "3");
		popIntent.putExtras(bundle);
		popIntent.setClass(giftRegister, Tips.class);
		giftRegister.startActivity(popIntent);
		giftRegister.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
