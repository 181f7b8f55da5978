/*
 * Handler for InsurePhoto's messages. It clears isUploading and closes the dialog first, whatever
 * the outcome. A success opens DynamicInsuranceSuccess and finishes the photo screen; otherwise it
 * shows one toast, checking the flags in a fixed order: network, server, server message, general.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * InsurePhoto's messages: a photo that could not be read, or the reply to the upload. A reply
 * that the server answered opens DynamicInsuranceSuccess, which shows its Status and Message.
 */
class MessageHandler extends Handler {
	final InsurePhoto photo;

	MessageHandler(InsurePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared first so that a failed upload can be tried again.
		photo.isUploading = false;
		if (photo.progressDialog != null)
			photo.progressDialog.dismiss();
		Bundle data = msg.getData();
		if (data.getBoolean("sendSuccess")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("plancode", photo.productCode);
			bundle.putString("showtype", photo.showType);
			// orderJson is passed on exactly as it arrived in the message.
			bundle.putString("orderJson", data.getString("orderJson"));
			intent.putExtras(bundle);
			intent.setClass(photo, DynamicInsuranceSuccess.class);
			photo.startActivity(intent);
			// The photo screen is finished, so Back from the result does not return to it.
			photo.finish();
			photo.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else if (data.getBoolean("isNetError")) {
			Utils.GetToastView(photo, "连接失败:请检查您的网络连接!");
		} else if (data.getBoolean("isServerError")) {
			Utils.GetToastView(photo, "服务器访问错误!");
		} else if (data.getString("Othererror") != null) {
			Utils.GetToastView(photo, data.getString("Othererror"));
		} else {
			Utils.GetToastView(photo, "程序发生意外!");
		}
	}
}
