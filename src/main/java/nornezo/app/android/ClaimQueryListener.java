/*
 * Starts a claim lookup on click by validating the trimmed phone number, showing a modal progress
 * dialog, then running ClaimQueryRunnable on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 坏手机理赔进行理赔点击监听
 * 
 */
class ClaimQueryListener implements View.OnClickListener {

	BadPhoneClaim claim;

	ClaimQueryListener(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		
		// An invalid number returns here, so no dialog is shown and no thread is started.
		if(claim.validatePhone(claim.phoneEditText.getText().toString().trim())==false)return;

		claim.progressDialog = ProgressDialog.show(claim, "获取理赔信息",
				"获取中..请稍后....", true, true);
		claim.progressDialog.setContentView(R.layout.progress);
		// The dialog is made non-cancelable, so only the result handler's dismiss removes it.
		claim.progressDialog.setCancelable(false);
		new Thread(new ClaimQueryRunnable(claim)).start();
	}
}
