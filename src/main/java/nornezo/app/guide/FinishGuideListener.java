/*
 * Click handler that ends the registration tips guide. It records that the guide should no longer
 * load, then opens Main with the extra updatesys set to "yes", and finishes the guide activity.
 */
package nornezo.app.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;
import nornezo.app.android.Main;

class FinishGuideListener implements android.view.View.OnClickListener
{
	private final RegisterTipsGuide guideActivity;
	FinishGuideListener(RegisterTipsGuide guideActivity)
	{
		this.guideActivity = guideActivity;
	}
	@Override
	public void onClick(View v)
	{
		Utils utils = new Utils();
		utils.setBeginGuide(guideActivity.getApplicationContext(), "1");   //设置不需要加载向导
		//进入首页
		Intent popIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("updatesys", "yes");
		popIntent.putExtras(bundle);
		popIntent.setClass(guideActivity, Main.class);
		guideActivity.startActivity(popIntent);
		// Finishing removes the guide from the back stack, so Back from Main does not return to
		// it.
		guideActivity.finish();
	}
}
