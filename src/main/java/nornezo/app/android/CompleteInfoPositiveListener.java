/*
 * Confirm handler for the complete-your-info dialog built by InsuranceRuleClickListener. It opens
 * UpdatePersonalInfo from that listener's RobSuccess activity with a slide-in-from-right
 * transition.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CompleteInfoPositiveListener implements android.content.DialogInterface.OnClickListener{
	
	final InsuranceRuleClickListener insuranceRule;
	CompleteInfoPositiveListener(InsuranceRuleClickListener i){
		insuranceRule = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The showtype string travels as an extra that the started screen reads.
		bundle.putString("showtype", "3");
		intent.putExtras(bundle);
		intent.setClass(insuranceRule.robSuccess, UpdatePersonalInfo.class);
		insuranceRule.robSuccess.startActivity(intent);
		insuranceRule.robSuccess.overridePendingTransition(
				R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}

};
