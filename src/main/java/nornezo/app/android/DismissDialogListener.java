/*
 * Dialog button handler that only dismisses the dialog whose button was pressed, with no other
 * effect.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	 final InsuranceDetailView detailView;

	DismissDialogListener(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
