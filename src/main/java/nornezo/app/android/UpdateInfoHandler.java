/*
 * Receives the outcome messages of the personal-info update on the thread it was created on and
 * copies the isNetError, sendSuccess and Othererror values onto the activity. It then closes the
 * progress dialog and either locks the form after success or shows an error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class UpdateInfoHandler extends Handler {
	final UpdatePersonalInfo activity;

	UpdateInfoHandler(UpdatePersonalInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Absent keys read as false or null, so an empty bundle ends in the generic
		// unexpected-error toast.
		activity.isLoading = msg.getData().getBoolean("isNetError");
		activity.isSubmitting = msg.getData().getBoolean("sendSuccess");
		activity.lastBirthdayText = msg.getData().getString("Othererror");

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		if (activity.isSubmitting) {
			// Clearing the touch listeners and drawables means these fields can no longer be
			// edited from this screen.
			activity.trueNameEdit.setOnTouchListener(null);
			activity.trueNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.documentTypeEdit.setOnTouchListener(null);
			activity.documentTypeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.documentNumberEdit.setOnTouchListener(null);
			activity.documentNumberEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.birthdayEdit.setOnTouchListener(null);
			activity.birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.sexEdit.setOnTouchListener(null);
			activity.sexEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.toast = new Utils().GetToastViewByImage(activity, "个人信息更新成功!", Utils.ToastImage.success);
			Handler handler = new Handler();
			// After one second, ToastDismissRunnable cancels the toast and clicks back.
			handler.postDelayed(new ToastDismissRunnable(this), 1000);
		} else {
			if (activity.isLoading) {
				Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
			} else {
				if (activity.lastBirthdayText != null) {
					Utils.GetToastView(activity, activity.lastBirthdayText);
				} else {
					Utils.GetToastView(activity, "程序发生意外!");
				}
			}
		}
	}
}
