/*
 * Dialog click listener that dismisses the dialog, whichever button was pressed.
 */
package nornezo.android.utils;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(){}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
	

}
