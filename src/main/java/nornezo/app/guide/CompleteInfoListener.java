/*
 * Positive-button handler for the incomplete-personal-info prompt. It opens UpdatePersonalInfo
 * from the InsureCardUseTwo page, reaching that page through the PersonalInfoCheckListener that
 * created it, so the user can fill in the missing details.
 */
package nornezo.app.guide;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import nornezo.app.android.R;
import nornezo.app.android.UpdatePersonalInfo;

class CompleteInfoListener implements DialogInterface.OnClickListener
{
	private final PersonalInfoCheckListener personalInfoCheckListener;

	CompleteInfoListener(PersonalInfoCheckListener personalInfoCheckListener)
	{
		this.personalInfoCheckListener = personalInfoCheckListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent popIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "3");
		popIntent.putExtras(bundle);
		popIntent.setClass(personalInfoCheckListener.insureCardTwoPage, UpdatePersonalInfo.class);
		// The page is not finished here, so going back from the profile screen returns to it and
		// the check can be run again.
		personalInfoCheckListener.insureCardTwoPage.startActivity(popIntent);
		personalInfoCheckListener.insureCardTwoPage.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
