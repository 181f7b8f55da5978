/*
 * Dialog click listener that dismisses the dialog and then kills this app's own process.
 */
package nornezo.android.utils;

import android.content.DialogInterface;

class KillProcessClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());	
		
	}

}
