/*
 * Handles the result of saving an insured person on the UI thread. It copies the bundle's flags
 * and text into fields of the owning AddInsuredPeople screen and dismisses the progress dialog. It
 * then either offers to add another person or shows a toast for a network error, a server message
 * or an unexpected failure.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

/**
 * 录入被保人消息处理类<br>
 */
class AddInsuredPeopleHandler extends Handler {
	final AddInsuredPeople owner;

	AddInsuredPeopleHandler(AddInsuredPeople owner) {
		this.owner = owner;
	}

	/**
	 * 接收消息并处理
	 */
	@Override
	public void handleMessage(Message msg) {
		// Missing keys read as false or null, so an empty bundle falls through to the final
		// generic toast.
		owner.saving = msg.getData().getBoolean("isNetError");
		owner.deleting = msg.getData().getBoolean("sendSuccess");
		owner.resultText = msg.getData().getString("Othererror");

		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();

		// Success is checked before the network flag, so a message carrying both still counts as a
		// success.
		if (owner.deleting) {
			AlertDialogBuilder builder = new AlertDialogBuilder(owner);
			builder.setMessage("被保人信息添加成功,是否需要继续添加？");
			builder.setTitle("提示");
			// Yes clears the form through the reset listener so another person can be entered.
			builder.setPositiveButton("是", new AddInsuredPeopleResetListener(this));
			builder.setNegativeButton("否", new ExitDialogClickListener(this));
			builder.create().show();
		} else if (owner.saving) {
			Utils.GetToastView(owner, "连接失败:\n请检查您的网络连接!");
		} else if (owner.resultText != null) {
			Utils.GetToastView(owner, owner.resultText);
		} else {
			Utils.GetToastView(owner, "程序发生意外!");
		}
	}
}
