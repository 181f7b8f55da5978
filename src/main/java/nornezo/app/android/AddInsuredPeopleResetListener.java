/*
 * Empties the insured-person input fields on the owning screen when the dialog's positive button
 * is pressed, so another person can be entered.
 */
package nornezo.app.android;

import android.content.DialogInterface;

@SuppressWarnings("unused")
class AddInsuredPeopleResetListener implements DialogInterface.OnClickListener
{
	final AddInsuredPeopleHandler owner;

	AddInsuredPeopleResetListener(AddInsuredPeopleHandler owner)
	{
		this.owner = owner;
	}

	/**
	 * 清空录入内容以继续添加
	 */
	@Override
	public void onClick(DialogInterface v, int arg1)
	{
		// The screen is reached through the handler's owner field.
		owner.owner.changed = true;
		owner.owner.nameEdit.setText("");
		owner.owner.genderEdit.setText("");
		owner.owner.documentEdit.setText("");
		owner.owner.documentTypeEdit.setText("");
		owner.owner.birthdayEdit.setText("");
	}
}
