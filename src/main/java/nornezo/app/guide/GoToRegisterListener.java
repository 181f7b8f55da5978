/*
 * Click handler on the tips guide that moves to GiftRegister and finishes the guide, so the guide
 * is not left on the back stack.
 */
package nornezo.app.guide;

import android.content.Intent;
import android.view.View;

import nornezo.app.android.R;

class GoToRegisterListener implements android.view.View.OnClickListener
{
	private final RegisterTipsGuide guideActivity;
	GoToRegisterListener(RegisterTipsGuide guideActivity)
	{
		this.guideActivity = guideActivity;
	}
	@Override
	public void onClick(View v)
	{
		Intent popIntent = new Intent();
		popIntent.setClass(guideActivity, GiftRegister.class);
		guideActivity.startActivity(popIntent);
		guideActivity.finish();
		// The slide transition is set right after startActivity and finish, so it replaces the
		// default animation for this switch.
		guideActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
