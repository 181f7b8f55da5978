/*
 * Next button of the confirmation screen that also serves as the submission thread. onClick either
 * routes a paid order to payment, or sets the submitting flag, shows a non-cancelable progress
 * dialog and starts itself on a new thread. run encodes the photos, calls the web service and
 * posts one result bundle to ConfirmInsurance's handler, which clears the flag.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.kobjects.base64.Base64;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

/**
 * A paid order without a coupon goes to PaymentPlatform first (no order yet, so orderJson is "").
 * Otherwise the policy is submitted (GetInstonyPolicy) with up to five of the form's photos on its
 * own thread, and ConfirmHandler shows the reply. Both screens answer through
 * ConfirmInsurance.onActivityResult.
 */
class ConfirmNextClickListener implements View.OnClickListener, Runnable {
	final ConfirmInsurance confirm;

	ConfirmNextClickListener(ConfirmInsurance confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		// Blocks double submission while a request is in flight; ConfirmHandler resets the flag.
		if (confirm.submitting)
			return;
		// totalPrice must parse as a double: "0.00" with no coupon skips payment and submits,
		// while "12.5" without a coupon goes to payment.
		if (Double.parseDouble(confirm.totalPrice) > 0 && confirm.couponUse.equals("")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("showtype", confirm.showType);
			bundle.putString("plancode", confirm.planCode);
			bundle.putString("orderJson", "");
			bundle.putString("productname", confirm.productName);
			bundle.putString("price", confirm.totalPrice);
			intent.putExtras(bundle);
			intent.setClass(confirm, PaymentPlatform.class);
			confirm.startActivityForResult(intent, 0);
			confirm.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
			return;
		}
		// Set before the thread starts so a second tap cannot begin another submission.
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
			// At most five photos are sent; unused slots stay empty strings and extra pictures are
			// ignored, so three pictures fill slots 0 to 2.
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
			// Any exception, from reading a photo or from the service call, ends here with the
			// photo error message.
			bundle.putString("Othererror", "照片出错!");
		}
		Message message = new Message();
		message.setData(bundle);
		confirm.handler.sendMessage(message);
	}
}
