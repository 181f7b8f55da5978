/*
 * Turns a lookup result Message into UI feedback, first dismissing the progress dialog if one
 * exists. It then checks Bundle keys in a fixed order: success flag, network error, server error,
 * server text, and finally a generic fallback. On success the reply's Message field is itself a
 * JSON string of member data. That string is passed to InsurePhoto with type 3 and the claim url,
 * after which the claim screen is finished with a right-to-left slide.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.utils.Utils;

/**
 * 理赔反馈结果处理
 * 
 */
class ClaimResultHandler extends Handler {

	BadPhoneClaim claim;

	ClaimResultHandler(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public void handleMessage(Message msg) {
		if (claim.progressDialog != null) {
			claim.progressDialog.dismiss();
		}
		if (msg.getData().getBoolean("sendcheckSuccess")) {
			try {
				// Message holds a nested JSON string that is parsed again below, and a malformed
				// value lands in the JSONException toast.
				String memberJson = new JSONObject(msg.getData().getString(
						"memberJson")).getString("Message");

				JSONObject memberObject = new JSONObject(memberJson);
				// For insurance code TB04 the self-claim check is skipped and InsurePhoto opens
				// directly.
				if(claim.insuranceCode.equals("TB04")){
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putInt("type", 3);
					b.putString("memberJson", memberJson);
					b.putString("url", claim.url);
					intent.putExtras(b);
					intent.setClass(claim, InsurePhoto.class);
					claim.startActivity(intent);
					claim.finish();
					claim.overridePendingTransition(R.anim.in_from_right_normal,
							R.anim.out_to_left_normal);
				}
				else{
					//获取本地的用户
					MemberInfo localMember = new Utils()
							.GetLocalMemberInfo(claim
									.getApplicationContext());
	
					// The server's memberid is compared with the local member id run through
					// Utils.JM, and a match means the user is claiming for themselves, which is
					// refused with a toast.
					if (memberObject.getString("memberid").equals(
							Utils.JM(localMember.memberId))) {
						Utils.GetToastView(claim,
								"对不起,不能给自己申请理赔!");
					} else {
						Intent intent = new Intent();
						Bundle b = new Bundle();
						b.putInt("type", 3);
						b.putString("memberJson", memberJson);
						b.putString("url", claim.url);
						intent.putExtras(b);
						intent.setClass(claim, InsurePhoto.class);
						claim.startActivity(intent);
						claim.finish();
						claim.overridePendingTransition(R.anim.in_from_right_normal,
								R.anim.out_to_left_normal);
					}
				}
			} catch (JSONException e) {
				Utils.GetToastView(claim, "程序发生意外");
			}
		} else if (msg.getData().getBoolean("isNetError")) {
			Utils.GetToastView(claim, "连接失败:请检查您的网络连接!");
		} else if (msg.getData().getBoolean("isServerError")) {
			Utils.GetToastView(claim, "服务器访问错误!");
		} else if (msg.getData().getString("Othererror") != null) {
			Utils.GetToastView(claim, msg.getData().getString("Othererror"));
		} else {
			Utils.GetToastView(claim, "程序发生意外");
		}
	}
}
