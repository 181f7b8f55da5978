/*
 * On a click, checks the name, email, phone, document number and birthday texts through the
 * activity. Only if they pass does it show a modal progress dialog and start UpdateMemberRunnable
 * on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class UpdateInfoClickListener implements View.OnClickListener {
	final UpdatePersonalInfo activity;

	UpdateInfoClickListener(UpdatePersonalInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateForm(activity.trueNameEdit.getText().toString(), activity.emailEdit.getText().toString(), activity.phoneEdit
				.getText().toString(), activity.documentNumberEdit.getText().toString(), activity.birthdayEdit.getText().toString())) {
			activity.progressDialog = ProgressDialog.show(activity, "更新个人信息", "更新中..请稍后....",
					true, true);
			activity.progressDialog.setContentView(R.layout.progress);
			// Set to non-cancelable after showing, so back cannot dismiss the dialog while the
			// update runs.
			activity.progressDialog.setCancelable(false);
			new Thread(new UpdateMemberRunnable(activity)).start();
		}
	}
}
