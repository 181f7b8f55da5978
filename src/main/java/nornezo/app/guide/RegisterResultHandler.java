/*
 * Turns the register reply, delivered as a Message bundle, into UI on GiftRegister. It copies the
 * error flags into the activity and dismisses the progress dialog. It then either saves the
 * session and opens GiftRegisterSuccess, or toasts one error. On success it stores the phone
 * number as the login name, unpacks the member JSON into Utils.setLocalMemberInfo, and passes the
 * card JSON from "Remark" on as the "insurecardjson" extra. The register button is made clickable
 * again at the end of every message.
 */
package nornezo.app.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class RegisterResultHandler extends Handler {
	final GiftRegister register;

	RegisterResultHandler(GiftRegister register) {
		this.register = register;
	}

	@Override
	public void handleMessage(Message msg) {
		// Keys absent from the bundle read as false or null, so a reply with none of them falls
		// through to the generic toast.
		register.netError = msg.getData().getBoolean("isNetError");
		register.exist = msg.getData().getBoolean("isExist");
		register.serverError = msg.getData().getBoolean("isServerError");
		register.otherError = msg.getData().getString("Othererror");

		if (register.progressDialog != null)
			register.progressDialog.dismiss();
		boolean registerSuccess = msg.getData().getBoolean("registerSuccess");
		if (registerSuccess) {
			
			// Same preference file name as GiftRegister.shareLoginTag, with the key from
			// loginUsernameKey; commit writes synchronously.
			SharedPreferences preferences = register.getSharedPreferences("SHARE_LOGIN_TAG", Context.MODE_PRIVATE);
			preferences.edit().putString(register.loginUsernameKey,register.phoneEdit.getText().toString()).commit();

			try {
				// The reply nests JSON: the outer object's "Remark" is the card JSON, and its
				// "Message" is a string holding the member object, which is parsed a second time
				// below.
				JSONObject object = new JSONObject(msg.getData().getString(
						"memberJson"));
				// Read first, so remark still holds the card text if a later member key is
				// missing.
				register.remark = object.getString("Remark");

				// 会员信息
				JSONObject jsonObject = new JSONObject(object.getString("Message"));
				String memberid = jsonObject.getString("memberid");
				String username = jsonObject.getString("username");
				String gender = jsonObject.getString("gender");
				String mobile = jsonObject.getString("mobile");
				String isadult = jsonObject.getString("isadult");
				String idTp = jsonObject.getString("idtp");
				String idnum = jsonObject.getString("idnum");
				String emailAddress = jsonObject.getString("email");
				String birthdayName = jsonObject.getString("birthdayname");
				String expressaddress = jsonObject.getString("expressaddress");
				String qqopenid = jsonObject.getString("qqopenid");
				String balance = jsonObject.getString("balance");
				String havesuile = jsonObject.getString("havesuile");
				String havetb02 = jsonObject.getString("havetb02");
				String nickname = jsonObject.getString("nickname");
				String pictureflag = jsonObject.getString("pictureflag");

				// 保存信息
				new Utils().setLocalMemberInfo(register.getApplicationContext(),
						memberid, "", idTp, idnum, username, mobile, isadult,
						"", "", "", emailAddress, birthdayName, gender, "", "",
						"", "", expressaddress, "", "", qqopenid, balance,
						havesuile, havetb02, nickname, "", pictureflag);
				/**
				 * ************************* 保存信息结束
				 * *************************************
				 */
			} catch (JSONException e) {
				// A parse failure only toasts; the success screen still opens below with remark as
				// it stands, which keeps its earlier value if "Remark" was never read.
				Utils.GetToastView(register, "程序发生意外");
			}

			Intent i = new Intent();

			Bundle bundle = new Bundle();
			bundle.putString("insurecardjson", register.remark);
			i.putExtras(bundle);

			i.setClass(register, GiftRegisterSuccess.class);

			register.startActivity(i);
			register.finish();
			register.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
		} else if (register.exist) {
			// Errors are checked in a fixed order: existing number, then network, server, a
			// supplied message, and last a generic toast, so only the first flag that is set is
			// shown.
			Utils.GetToastView(register, "注册失败:\n手机号码已经存在!");
		} else if (register.netError) {
			Utils.GetToastView(register, "连接失败:请检查您的网络连接!");
		} else if (register.serverError) {
			Utils.GetToastView(register, "服务器访问错误!");
		} else if (register.otherError != null) {
			Utils.GetToastView(register, register.otherError);
		} else {
			Utils.GetToastView(register, "程序发生意外!");
		}

		// Runs on every path, including success, where the activity is already finishing.
		register.registerButton.setClickable(true);
	}
}
