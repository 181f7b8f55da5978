package nornezo.app.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.kobjects.base64.Base64;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

/**
 * Submits the policy (GetInstonyPolicy) with up to five of the form's photos on its own thread;
 * ConfirmHandler gets the reply and goes on to payment or to the result.
 */
class ConfirmNextClickListener implements View.OnClickListener, Runnable {
	final ConfirmInsurance confirm;

	ConfirmNextClickListener(ConfirmInsurance confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		if (confirm.submitting)
			return;
		confirm.submitting = true;
		confirm.progressDialog = ProgressDialog.show(confirm, "", "提交中..请稍后....", true, true);
		confirm.progressDialog.setContentView(R.layout.progress);
		confirm.progressDialog.setCancelable(false);
		new Thread(this).start();
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		try {
			// Each picture column's value is the path of its photo.
			String[] images = { "", "", "", "", "" };
			for (int i = 0; confirm.pictureInfos != null && i < confirm.pictureInfos.size() && i < images.length; i++) {
				images[i] = Base64.encode(confirm.toPngBytes(Utils.readBitmap(
						confirm.getApplicationContext(), confirm.pictureInfos.get(i).getColumnValue(), 2)));
			}
			String result = new MemberWebService(confirm.getApplicationContext()).GetInstonyPolicy(
					confirm.policyJson, confirm.couponUse, images[0], images[1], images[2], images[3], images[4]);
			if (result.equals("neterror")) {
				bundle.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				bundle.putBoolean("isServerError", true);
			} else {
				bundle.putBoolean("sendSuccess", true);
				bundle.putString("orderJson", result);
			}
		} catch (Exception e) {
			bundle.putString("Othererror", "照片出错!");
		}
		Message message = new Message();
		message.setData(bundle);
		confirm.handler.sendMessage(message);
	}
}
