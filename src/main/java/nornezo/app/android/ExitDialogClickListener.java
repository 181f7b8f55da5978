/*
 * Dialog button handler that leaves the screen owned by an AddInsuredPeopleHandler. The owner's
 * type field decides the exit. When it is 3, the screen returns result 1 to its caller. Otherwise
 * it opens InsurancePeopleList before closing.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final AddInsuredPeopleHandler dialog;
	
	ExitDialogClickListener(AddInsuredPeopleHandler dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Type 3 means the caller receives result code 1 and no new screen is started.
		if (this.dialog.owner.type == 3) {
			this.dialog.owner.setResult(1);
            this.dialog.owner.finish();
            // overridePendingTransition is called right after finish, so the slide-left-in,
            // slide-right-out animation applies to this screen's exit.
            this.dialog.owner.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else {
            Intent i = new Intent();
            i.setClass(this.dialog.owner, InsurancePeopleList.class);
            this.dialog.owner.startActivity(i);
            this.dialog.owner.finish();
            this.dialog.owner.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal); 
        }
    }
}
