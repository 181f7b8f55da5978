/*
 * Click handler on the gift-registration success page that passes the stored insurance card JSON
 * to InsureCardUseOne and closes the success page.
 */
package nornezo.app.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.app.android.R;

class OpenInsureCardOneListener implements View.OnClickListener
{
	private final GiftRegisterSuccess successPage;
	OpenInsureCardOneListener(GiftRegisterSuccess successPage)
	{
		this.successPage = successPage;
	}
	@Override
	public void onClick(View view)
	{
		Intent popIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("insurecardjson", successPage.insureCardJson); // 保单信息
		popIntent.putExtras(bundle);
		popIntent.setClass(successPage, InsureCardUseOne.class);
		successPage.startActivity(popIntent);
		// Because the success page is finished, Back from the card screen does not reopen it.
		successPage.finish();
		successPage.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
