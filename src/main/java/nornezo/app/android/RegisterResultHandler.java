/*
 * Main-thread handler for the outcome of registration on Register. It first stores the result
 * flags on Register and dismisses the progress dialog. On registerSuccess, it saves the phone
 * number to preferences, parses the nested member JSON into Utils.setLocalMemberInfo, and opens
 * the screen named by backTarget, finishing Register. Otherwise it shows one error toast chosen by
 * a fixed priority. The register button is re-enabled at the end of each branch.
 */
package nornezo.app.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

class RegisterResultHandler extends Handler {
	
	final Register register;
	
	RegisterResultHandler(Register register){
		this.register = register;
	}
	
	@SuppressLint("ShowToast") 
	@Override
	 public void handleMessage(Message msg) 
	 {
	     
		 // The result flags are copied into fields with unrelated names: isNetError goes into
		 // isCodeRequested, isExist into isSubmitting, isServerError into isCounting, and Othererror
		 // into phoneValue. The branches below test those fields.
		 register.isCodeRequested =msg.getData().getBoolean("isNetError");
		 register.isSubmitting =msg.getData().getBoolean("isExist");
		 register.isCounting =msg.getData().getBoolean("isServerError");
		 register.phoneValue =msg.getData().getString("Othererror");
		 // The dialog may be null, so it is only dismissed when set.
		 if(register.progressDialog != null)	register.progressDialog.dismiss();
		 // registerSuccess is tested before any error flag, so a success message ignores any error
		 // keys it also carries.
		 if(msg.getData().getBoolean("registerSuccess"))
	 		{  				
	 			// The value saved is the current text of phoneInput, not anything from the reply.
	 			// commit writes synchronously.
	 			SharedPreferences sharedPreferences = register.getSharedPreferences("SHARE_LOGIN_TAG", Context.MODE_PRIVATE);
	 			Editor editor = sharedPreferences.edit();
	 			editor.putString(register.loginUsernameKey, register.phoneInput.getText().toString());
	 			editor.commit();
	 			
	 			try
	 			{
	 				JSONObject myjsonobj;
	 				// The outer object's Message field is itself a JSON string, parsed a second
	 				// time below. Remark comes from the outer object.
	 				myjsonobj = new JSONObject(msg.getData().getString("memberJson"));
	 				String jsonstr = myjsonobj.getString("Message");	
	 				String remark = myjsonobj.getString("Remark");
	 				
	 				JSONObject j = new JSONObject(jsonstr);
	 				// All sixteen keys must exist. getString throws JSONException on the first
	 				// missing one, and setLocalMemberInfo is then skipped.
	 				String Memberid = j.getString("memberid");
	 				String Username = j.getString("username");
	 				String Gender = j.getString("gender");
	 				String Mobile = j.getString("mobile");
	 				String Isadult = j.getString("isadult");
	 				String Idtp = j.getString("idtp");
	 				String Idnum = j.getString("idnum");
	 				String Email = j.getString("email");
	 				String Birthdayname = j.getString("birthdayname");
	 				String ExpressAddress = j.getString("expressaddress");
	 				String QQOpenid = j.getString("qqopenid");
	 				String balance=j.getString("balance");
	 				String havesuile=j.getString("havesuile");
	 				String havetb02=j.getString("havetb02");
					 String nickname=j.getString("nickname");
					 String pictureflag=j.getString("pictureflag");
	 				// The empty-string arguments fill positions that this reply does not supply.
	 				new Utils().setLocalMemberInfo(register.getApplicationContext(), Memberid, "", Idtp, Idnum, Username, Mobile, Isadult, "", "", "", Email, Birthdayname, Gender, 
	 						"", "", "", "", ExpressAddress, "", "", QQOpenid,balance,havesuile,havetb02,nickname,remark, pictureflag);
	 			} 
	 			catch (JSONException e) 
	 			{
	 				// A parse failure in either JSON layer ends up here.
	 				Utils.GetToastView(register, "程序发生意外");
	 				Intent intent1 = new Intent();
		 			Bundle bl = new Bundle();
		 			bl.putString("backacitvicy", "main");
		 			intent1.putExtras(bl);
		 			intent1.setClass(register, Login.class); 
		 			register.startActivity(intent1);
		 			register.finish();
		 			register.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	 			}
	 			
	 			Intent intent = new Intent();

                // backTarget is matched exactly, and any value not listed falls through to Main.
                // Only the einsurance target adds extras, with showtype "7" for Tips. A null
                // backTarget would throw here.
                if (register.backTarget.equals("einsurance")) {
                    Bundle bl = new Bundle();
                    bl.putString("showtype", "7");
                    intent.putExtras(bl);
                    intent.setClass(register, Tips.class);
                } else if (register.backTarget.equals("productdetail")) {
                    intent.setClass(register, ProductDetail.class);
                } else if (register.backTarget.equals("personalinfo")) {
                    intent.setClass(register, PersonalInfo.class);
                } else if (register.backTarget.equals("coupon")) {
                    intent.setClass(register, Coupon.class);
                } else if (register.backTarget.equals("insurecard")) {
                    intent.setClass(register, InsureCard.class);
                } else if (register.backTarget.equals("friendlist")) {
                    intent.setClass(register, FriendList.class);
                } else if (register.backTarget.equals("link")) {
                    intent.setClass(register, Link.class);
                } else if (register.backTarget.equals("more")) {
                    intent.setClass(register, More.class);
				}else if (register.backTarget.equals("message")) {
					intent.setClass(register, InstonyMessage.class);
				}
				else {
                    intent.setClass(register, Main.class);
                }
	 			register.startActivity(intent);
	 			register.finish();
                register.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
	 		}
	 		else if (register.isSubmitting) 
	 		{
	 			 Utils.GetToastView(register, "注册失败:\n手机号码已经存在!");
	 		} 
	 		else if (register.isCodeRequested) 
	 		{
	 			 Utils.GetToastView(register, "连接失败:请检查您的网络连接!");
	 		} 
	 		else if (register.isCounting) 
	 		{
	 			 Utils.GetToastView(register, "服务器访问错误!");
	 		} 
	 		else if (register.phoneValue != null) 
	 		{
	 			 Utils.GetToastView(register, register.phoneValue);
	 		} 
	 		else 
	 		{
	 			 Utils.GetToastView(register, "程序发生意外!");
	 		}
	 		// This runs after every branch. On success, Register is already finishing.
	 		register.registerButton.setClickable(true);
	 }
	
}
