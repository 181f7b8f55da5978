/*
 * Background task that decrypts friendMemberId with DesUtils and the local keys, then fetches the
 * friend's big head image from MemberWebService. The outcome is posted to ClaimImage.handler. A
 * non-null reply goes out with "sendSuccess" true and the "info" array. A null reply or any
 * exception sends an empty bundle, which ClaimImageHandler reads as failure.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class ClaimImageLoadRunnable implements Runnable {
	final ClaimImage image;

	ClaimImageLoadRunnable(ClaimImage image) {
		this.image = image;
	}

	@Override
	public void run() {
		try {
			MemberWebService memberWebService = new MemberWebService(
					image.getApplicationContext());
			// 解密memberId
			String decodeMemberId = DesUtils.decode(image.friendMemberId,
					Parameters.getLocalKeys());
			// 获取数据
			String[] infoArray = memberWebService
					.GetFriendBigHeadImage(decodeMemberId);
			if (infoArray != null) {
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putBoolean("sendSuccess", true);
				bd.putStringArray("info", infoArray);
				msg.setData(bd);
				image.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				Bundle bd = new Bundle();
				msg.setData(bd);
				image.handler.sendMessage(msg);
			}
		} catch (Exception ex) {
			Message msg = new Message();
			Bundle bd = new Bundle();
			msg.setData(bd);
			image.handler.sendMessage(msg);
		}
	}
}
