/*
 * Stops double taps and uploads with too few photos, shows a progress dialog and moves the upload
 * to a background thread. On that thread the photos are encoded into five slots. They are sent
 * with the member's details to one of two web service calls, chosen by the screen's type. The
 * outcome goes into a Bundle that is posted to the screen's messageHandler.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

/**
 * Submits InsurePhoto's photos once enough are taken: type 1 applies for the policy
 * (GetSuiLeiPolicyFree), the claim types send the claim (SaveClaimByEnCode). The upload runs on
 * its own thread; the reply goes to the screen's MessageHandler.
 */
class SaveClickListener implements View.OnClickListener, Runnable {
	final InsurePhoto photo;

	SaveClickListener(InsurePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		if (photo.isUploading || !photo.checkImageCount())
			return;
		// Set on the UI thread before the thread starts, so any tap during the upload stops at the
		// check above.
		photo.isUploading = true;
		photo.progressDialog = ProgressDialog.show(photo, "", "上传中..请稍后....", true, true);
		photo.progressDialog.setContentView(R.layout.progress);
		// Not cancelable, so the user cannot close the dialog with back while the upload runs.
		photo.progressDialog.setCancelable(false);
		new Thread(this).start();
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		try {
			// Type 2 fills three slots; the other types take their photo in the second slot.
			String[] images = { "", "", "", "", "" };
			photo.otherError = "照片出错!";
			// Because && binds tighter than ||, the check below needs slots 1 and 2 only for type
			// 2. Other types need slot 0 alone.
			if (photo.type == 2) {
				images[0] = photo.encodeViewImage(photo.claimImage1);
				images[1] = photo.encodeViewImage(photo.claimImage2);
				images[2] = photo.encodeViewImage(photo.claimImage3);
			} else {
				// Only claimImage2 is encoded here, and it goes into slot 0. Slots 1 to 4 stay
				// empty.
				images[0] = photo.encodeViewImage(photo.claimImage2);
			}
			// encodeViewImage has already reported a photo it could not read to messageHandler.
			if (images[0].equals("") || images[1].equals("") && photo.type == 2
					|| images[2].equals("") && photo.type == 2)
				return;

			// A null scanResult is sent as an empty string.
			String encode = photo.scanResult == null ? "" : photo.scanResult;
			// Any exception from here on, such as a missing local member, is caught below and
			// reported as isServerError.
			MemberInfo member = new Utils().GetLocalMemberInfo(photo.getApplicationContext());
			// Without a member from the scan, the signed-in member is the insured (as in
			// DynamicInsurance).
			String memberId = photo.memberId != null ? photo.memberId : Utils.JM(member.memberId);
			MemberWebService webService = new MemberWebService(photo.getApplicationContext());
			String result;
			if (photo.type == 1) {
				// The scanner hands on the plan of the card or order that is used.
				String coupon = photo.getIntent().getStringExtra("coupon_use");
				String plan = photo.getIntent().getStringExtra("plancode");
				// Each value set on the screen wins over the member's: plancode over productCode,
				// userName over realName, idNum over idNumber. The mobile always comes from the
				// member, and a missing coupon is sent as "".
				result = webService.GetSuiLeiPolicyFree(memberId, plan == null ? photo.productCode : plan,
						photo.userName != null ? photo.userName : member.realName,
						photo.idNum != null ? photo.idNum : member.idNumber, member.mobile,
						images[0], images[1], images[2], images[3], images[4], encode,
						coupon == null ? "" : coupon);
			} else {
				// Claims go by productCode, and the last argument is always empty.
				result = webService.SaveClaimByEnCode(photo.productCode, memberId,
						images[0], images[1], images[2], images[3], images[4], encode, "");
			}
			// The call returns the fixed strings neterror or servererror on failure. Any other
			// reply counts as success and is passed on unparsed as orderJson.
			if (result.equals("neterror")) {
				bundle.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				bundle.putBoolean("isServerError", true);
			} else {
				bundle.putBoolean("sendSuccess", true);
				bundle.putString("orderJson", result);
			}
		} catch (Exception e) {
			// A null reply also ends here, as a server error.
			bundle.putBoolean("isServerError", true);
		}
		Message message = new Message();
		message.setData(bundle);
		// The handler gets exactly one message per run, except on the early return when a photo
		// could not be encoded.
		photo.messageHandler.sendMessage(message);
	}
}
