/*
 * Negative-button handler for the incomplete-personal-info prompt built in
 * PersonalInfoCheckListener; clicking it only closes the dialog and leaves the page as it was.
 */
package nornezo.app.guide;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	private final PersonalInfoCheckListener personalInfoCheckListener;

	CancelDialogListener(PersonalInfoCheckListener personalInfoCheckListener)
	{
		this.personalInfoCheckListener = personalInfoCheckListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
