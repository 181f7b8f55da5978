/*
 * Cancel handler for the complete-your-info dialog: it only dismisses the dialog, and the stored
 * listener is never read.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class CompleteInfoNegativeListener implements android.content.DialogInterface.OnClickListener{

	final InsuranceRuleClickListener insuranceRule;
	CompleteInfoNegativeListener(InsuranceRuleClickListener i){
		insuranceRule = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
