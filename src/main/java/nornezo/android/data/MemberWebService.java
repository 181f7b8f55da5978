/*
 * Wraps the app's member, policy, claim, friend and message requests as calls to one SOAP service.
 * Each public method fills parallel name and value arrays, adds an "encrypt" value from
 * Utils.getMD5Str over chosen values joined with spliter, and passes them to callWebservice. That
 * method tab-joins the values, callwdsl retries, and connectws performs the ksoap2 request,
 * turning no network into "neterror" and failures into "servererror". Callers get either the raw
 * reply or a mapping of its JSON Status to "true", the Message, "" or null.
 * GetMemberInfoByMemberID writes the member record and pictures to local storage.
 */
package nornezo.android.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;

import org.json.JSONObject;

import nornezo.android.tools.ImageCache;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

/**
 * Every method blocks on network I/O until the reply or timeout, so calls belong on a background
 * thread; Android rejects network access on the main thread.
 */
public class MemberWebService {
	/**
	 * Supplies device identifiers, channel, stored member data, the image cache and the
	 * connectivity check; GetMemberInfoByMemberID also needs a separate Activity for the display
	 * size.
	 */
	public Context context;

	public MemberWebService(Context context) {
		this.context = context;
	}

	/**
	 * Both ksoap2 objects are rebuilt at the start of every connectws call and set back to null
	 * after a reply or an exception, so they carry nothing from one request to the next.
	 */
	private org.ksoap2.transport.HttpTransportSE androidHttpTransport;
	private org.ksoap2.serialization.SoapObject soapObject;

	/**
	 * Read from Parameters when the instance is created; connectws uses nameSpace for the
	 * SoapObject and, joined with the service name, as the SOAP action.
	 */
	public String nameSpace = Parameters.getNameSpace();
	public String webUrl = Parameters.getWebUrl();
	/**
	 * Used only to build digest inputs; the request values themselves are joined with tabs in
	 * callWebservice.
	 */
	private String spliter = Parameters.getSplitString();
	/**
	 * Sent as mobileSystem on registration and hashed along with it.
	 */
	private String andriod = "android";
	/**
	 * Prefix that the registration methods extend with app version and channel before sending it
	 * as fromDepartment.
	 */
	private String departmentInfo = "instony version:";

	/**
	 * Asks the server about an update for this version and channel. Returns the whole JSON reply
	 * when Status equals "true", "false" for any other Status, and the sentinels as they come. It
	 * returns "servererror" if the reply is not JSON or lacks Status.
	 */
	public String UpdateSystemForHeiBanCha(String nowVersion,
			String mobileVersion) {
		String result = null;

		try {
			String[] arg0 = new String[4];
			String[] arg1 = new String[4];
			arg0[0] = "nowVersion";
			arg1[0] = nowVersion;
			arg0[1] = "mobileVersion";
			arg1[1] = mobileVersion;
			arg0[2] = "channel";
			arg1[2] = Utils.getChannel(context);
			arg0[3] = "encrypt";
			// Digest input follows request order: nowVersion "3.1", mobileVersion "4.4" and
			// channel c hash "3.1"+spliter+"4.4"+spliter+c. The same order rule holds for every
			// encrypt value in this class, so reordering or adding a field changes what the server
			// receives.
			arg1[3] = Utils.getMD5Str(nowVersion + spliter + mobileVersion
					+ spliter + Utils.getChannel(context));

			String strMessage = this.callWebservice("UpdateSystemForHeiBanCha",
					arg0, arg1);

			// Sentinels are tested before parsing because new JSONObject throws on them, and the
			// catch would then report "servererror" even for a network failure.
			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					// getString throws JSONException when Status is missing, which lands in the
					// catch as "servererror".
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.equals("true")) {
						result = strMessage;

					} else {
						result = "false";
					}

				}
			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	/**
	 * Registers by mobile, password and check code. On success the reply is returned unparsed, so
	 * the caller reads Status itself; only the two sentinels and "servererror" on an exception are
	 * told apart here.
	 */
	public String UserRegister(String mobile, String passWord, String checkCode) {
		String result = "servererror";

		try {

			// The value built here is both sent as fromDepartment and hashed, so the two always
			// match within one request.
			departmentInfo = departmentInfo + getAppVersion()
					+ " channel:" + Utils.getChannel(context);

			String strImei = Utils.getPhoneIMEI(context);
			// getGTID is an instance method, hence the fresh Utils; getPhoneIMEI and getChannel
			// are static.
			String strGtid = new Utils().getGTID(context);

			String[] arg0 = new String[9];
			String[] arg1 = new String[9];
			arg0[0] = "email";
			// email goes out empty and is left out of the digest, which instead starts with a bare
			// spliter before mobile.
			arg1[0] = "";
			arg0[1] = "mobile";
			arg1[1] = mobile;
			arg0[2] = "passWord";
			arg1[2] = passWord;
			arg0[3] = "mobileSystem";
			arg1[3] = andriod;
			arg0[4] = "fromDepartment";
			arg1[4] = departmentInfo;
			arg0[5] = "imei";
			arg1[5] = strImei;
			arg0[6] = "getuiCode";
			arg1[6] = strGtid;
			arg0[7] = "checkCode";
			arg1[7] = checkCode;
			arg0[8] = "encrypt";
			// Digest order: spliter, mobile, spliter, passWord, spliter, "android", spliter,
			// departmentInfo, spliter, IMEI, spliter, strGtid, spliter, checkCode, which is seven
			// values each preceded by the separator.
			arg1[8] = Utils.getMD5Str(spliter + mobile + spliter + passWord
					+ spliter + andriod + spliter + departmentInfo + spliter
					+ strImei + spliter + strGtid + spliter + checkCode);

			result = this.callWebservice("UserRegister", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	/**
	 * Sends the same nine arguments and digest as UserRegister but to the NewbieGuideGiveCoupon
	 * service. Reading strGtid before extending departmentInfo does not change the values sent.
	 */
	public String GuideUserRegister(String mobile, String passWord,
			String checkCode) {
		String result = "servererror";

		try {
			String strGtid = new Utils().getGTID(context);
			departmentInfo = departmentInfo + getAppVersion()
					+ " channel:" + Utils.getChannel(context);

			String strImei = Utils.getPhoneIMEI(context);

			String[] arg0 = new String[9];
			String[] arg1 = new String[9];
			arg0[0] = "email";
			arg1[0] = "";
			arg0[1] = "mobile";
			arg1[1] = mobile;
			arg0[2] = "passWord";
			arg1[2] = passWord;
			arg0[3] = "mobileSystem";
			arg1[3] = andriod;
			arg0[4] = "fromDepartment";
			arg1[4] = departmentInfo;
			arg0[5] = "imei";
			arg1[5] = strImei;
			arg0[6] = "getuiCode";
			arg1[6] = strGtid;
			arg0[7] = "checkCode";
			arg1[7] = checkCode;
			arg0[8] = "encrypt";
			arg1[8] = Utils.getMD5Str(spliter + mobile + spliter + passWord
					+ spliter + andriod + spliter + departmentInfo + spliter
					+ strImei + spliter + strGtid + spliter + checkCode);
			result = this.callWebservice("NewbieGuideGiveCoupon", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
			}
		} catch (Exception e) {
			result = "servererror";
		}

		return result;
	}

	/**
	 * Logs in with user name and password. On Status "true" it treats Message as the member id and
	 * fetches the full profile, so local member data and the head picture are stored before it
	 * returns. Returns "true" on full success, the login Message on refusal, the profile call's
	 * own failure text, or "neterror" for any exception.
	 */
	public String UserLogin(String userName, String passWord,
			Activity activity) {
		String result = "neterror";
		try {

			String strImei = Utils.getPhoneIMEI(context);
			String strGtid = new Utils().getGTID(context);
			// Device description sent as mobileVersion and hashed: product "p", model "m", SDK
			// "19" and release "4.4" give "p-m-19-4.4".
			String strSystemInfo = android.os.Build.PRODUCT + "-"
					+ android.os.Build.MODEL + "-"
					+ android.os.Build.VERSION.SDK + "-"
					+ android.os.Build.VERSION.RELEASE;
			String[] arg0 = new String[6];
			String[] arg1 = new String[6];

			arg0[0] = "userName";
			arg1[0] = userName;
			arg0[1] = "passWord";
			arg1[1] = passWord;
			arg0[2] = "mobileVersion";
			arg1[2] = strSystemInfo;
			arg0[3] = "IMEI";
			arg1[3] = strImei;
			arg0[4] = "cid";
			arg1[4] = strGtid;
			arg0[5] = "encrypt";
			arg1[5] = Utils.getMD5Str(userName + spliter + passWord + spliter
					+ strSystemInfo + spliter + strImei + spliter + strGtid);
			String strMessage = this.callWebservice("UserLogin", arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.equals("true")) {

						// A second round trip whose result is a sentinel, "true" or a failure
						// Message; the nested ifs keep the sentinels and collapse any text holding
						// "true" to "true".
						result = GetMemberInfoByMemberID(
								jsonRecieve.getString("Message"), activity);
						if (result.equals("neterror")) {
							result = "neterror";

						} else {
							if (result.equals("servererror"))
								result = "servererror";
							else {
								// The test is contains, so any text holding "true" maps to "true";
								// all other texts return unchanged.
								if (result.contains("true"))
									result = "true";

							}
						}

					} else {
						// On a refused login the server's Message is returned for display; callers
						// tell it from a sentinel only by comparing against those two strings.
						result = jsonRecieve.getString("Message");
					}
				}

			}
		} catch (Exception e) {
			result = "neterror";
		}

		return result;
	}

	// 手机验证登陆
	public String UserLoginByMobile(String mobile, String code,
			Activity activity) {
		// Follows the same flow as UserLogin, with mobile and code in place of user name and
		// password, against the UserLoginByMobile service; the result mapping is identical.
		String result = "neterror";
		try {

			String strImei = Utils.getPhoneIMEI(context);
			String strGtid = new Utils().getGTID(context);
			String strSystemInfo = android.os.Build.PRODUCT + "-"
					+ android.os.Build.MODEL + "-"
					+ android.os.Build.VERSION.SDK + "-"
					+ android.os.Build.VERSION.RELEASE;
			String[] arg0 = new String[6];
			String[] arg1 = new String[6];

			arg0[0] = "mobile";
			arg1[0] = mobile;
			arg0[1] = "code";
			arg1[1] = code;
			arg0[2] = "mobileVersion";
			arg1[2] = strSystemInfo;
			arg0[3] = "IMEI";
			arg1[3] = strImei;
			arg0[4] = "cid";
			arg1[4] = strGtid;
			arg0[5] = "encrypt";
			arg1[5] = Utils.getMD5Str(mobile + spliter + code + spliter
					+ strSystemInfo + spliter + strImei + spliter + strGtid);
			String strMessage = this.callWebservice("UserLoginByMobile", arg0,
					arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.equals("true")) {

						result = GetMemberInfoByMemberID(
								jsonRecieve.getString("Message"), activity);
						if (result.equals("neterror")) {
							result = "neterror";

						} else {
							if (result.equals("servererror"))
								result = "servererror";
							else {
								if (result.contains("true"))
									result = "true";

							}
						}

					} else {
						result = jsonRecieve.getString("Message");
					}
				}

			}
		} catch (Exception e) {
			result = "neterror";
		}
		return result;
	}

	/**
	 * Fetches the member record and pictures and writes them to local storage. Returns "true"
	 * after storing and the server Message when Status lacks "true". The sentinels pass through,
	 * and any exception gives "neterror".
	 */
	public String GetMemberInfoByMemberID(String membernumber,
			Activity activity) {
		String result = "neterror";
		try {

			// The activity supplies the display size in pixels that is sent and hashed; an
			// exception here, such as from a null activity, gives "neterror".
			Display dis = activity.getWindowManager().getDefaultDisplay();
			String width = String.valueOf(dis.getWidth());
			String height = String.valueOf(dis.getHeight());

			// headFlag comes from local storage and is cleared below when the head file is
			// missing.
			String headFlag = new Utils().getHeadFlag(context);

			// 本地没有头像文件时不发送头像标记
			ImageCache imgcache = new ImageCache(context);
			// getfilePath returning "" marks the file as absent; the name is createHeadFileName
			// plus ".jpg", the same name the save step below writes.
			if (imgcache.getfilePath(
					new Utils().createHeadFileName(context) + ".jpg").equals(
					""))
				headFlag = "";

			String[] arg0 = new String[5];
			String[] arg1 = new String[5];

			arg0[0] = "memberId";
			arg1[0] = membernumber;
			arg0[1] = "headflag";
			arg1[1] = headFlag;
			arg0[2] = "width";
			arg1[2] = width;
			arg0[3] = "height";
			arg1[3] = height;
			arg0[4] = "encrypt";
			// Digest order is memberId, headFlag, width, height; an empty headFlag still keeps its
			// separators, so id "7" at 1080x1920 hashes
			// "7"+spliter+""+spliter+"1080"+spliter+"1920".
			arg1[4] = Utils.getMD5Str(membernumber + spliter + headFlag
					+ spliter + width + spliter + height);
			String strMessage = this.callWebservice("GetMemberInfoByMemberId",
					arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");
					if (strResult.contains("true")) {
						// Message holds a second JSON document with the profile fields, Remark the
						// head picture in base64, and Remark2 the splash value.
						String strMessageInfo = jsonRecieve
								.getString("Message");
						String strPicture = jsonRecieve.getString("Remark");
						String strSplashPicture = jsonRecieve
								.getString("Remark2");
						JSONObject jsonRecieve2 = new JSONObject(strMessageInfo);

						// Every key is read with getString, so one missing key throws and the
						// whole call returns "neterror" before anything is stored.
						String strUserName = jsonRecieve2
								.getString("username");
						String strGender = jsonRecieve2.getString("gender");
						String strMobile = jsonRecieve2.getString("mobile");
						String strIsadult = jsonRecieve2.getString("isadult");
						String strIdTp = jsonRecieve2.getString("idtp");
						String strIdNum = jsonRecieve2.getString("idnum");
						String strEmail = jsonRecieve2.getString("email");
						String strBirthdayName = jsonRecieve2
								.getString("birthdayname");
						String strExpressAddress = jsonRecieve2
								.getString("expressaddress");
						String strQQOpenId = jsonRecieve2.getString("qqopenid");
						String strBalance = jsonRecieve2.getString("balance");
						String strHasSuile = jsonRecieve2.getString("havesuile");
						String strHaveTb02 = jsonRecieve2.getString("havetb02");
						String strNickName = jsonRecieve2
								.getString("nickname");
						String strPictureFlag = jsonRecieve2
								.getString("pictureflag");
						// Arguments are positional, and the empty strings fill slots this reply
						// has no field for; adding a field means matching the setLocalMemberInfo
						// parameter order exactly.
						new Utils().setLocalMemberInfo(context, membernumber,
								"", strIdTp, strIdNum, strUserName, strMobile,
								strIsadult, "", "", "", strEmail,
								strBirthdayName, strGender, "", "", "", "",
								strExpressAddress, "", "", strQQOpenId,
								strBalance, strHasSuile, strHaveTb02,
								strNickName, strPicture, strPictureFlag);

						// save picture
						try {
							// An empty Remark leaves the existing head file and flag untouched.
							// Errors while decoding or saving are swallowed by the inner catch, so
							// they cannot turn an already stored profile into a failure.
							if (!strPicture.equals("")) {
								Bitmap bt = Utils.base64ToBitmap(strPicture);
								String fileName = "";
								fileName = new Utils()
										.createHeadFileName(context);

								// Passes 80 to saveBitmap under the name checked above. The head
								// flag is updated only when a non-empty name comes back, so a
								// failed save keeps the old flag.
								String tempfileName = imgcache.saveBitmap(bt,
										fileName + ".jpg", 80);

								if (!tempfileName.equals(""))
									new Utils().setHeadFlag(context,
											strPictureFlag);

							}
						} catch (Exception e) {

						}

						// save splash
						new Utils().setSplashFlag(context, strSplashPicture);

						// The splash flag is stored first, then the image is fetched only when
						// ImageCache reports no file for that value.
						if (!imgcache.SplashFileExist(strSplashPicture)) {
							Utils.getSplashBitmap(context, strSplashPicture,
									true);

						}

						// Picture errors do not prevent this line; an exception from the splash
						// step does and gives "neterror" instead.
						result = "true";
					} else {
						result = jsonRecieve.getString("Message");
					}
				}
			}
		} catch (Exception e) {
			result = "neterror";
		}
		return result;
	}

	// 获取被保险人列表
	public String GetInsurancePeople() {
		// Lists the insured people of the stored member. Returns the whole JSON reply when Status
		// contains "true" and "" for every failure, so "" does not tell a network error from a
		// refusal.
		String result = "";
		try {
			Utils utils = new Utils();
			// The stored member id is passed through Utils.JM before it is sent and hashed; any
			// exception on this path yields "".
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberId";
			arg1[0] = strMemberId;

			arg0[1] = "encrypt";
			// Single-value digests still end with the separator: id "42" hashes "42"+spliter.
			arg1[1] = Utils.getMD5Str(strMemberId + spliter);

			String strMessage = this.callWebservice("getInsurantInfoList",
					arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "";
			} else {
				if (strMessage.equals("servererror"))
					result = "";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.contains("true")) {
						result = strMessage;
					} else {
						result = "";
					}
				}

			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	public String GetInsurancePeopleList() {
		// Uses the same service, arguments and result mapping as GetInsurancePeople.
		String result = "";
		try {
			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberId";
			arg1[0] = strMemberId;

			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(strMemberId + spliter);

			String strMessage = this.callWebservice("getInsurantInfoList",
					arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "";
			} else {
				if (strMessage.equals("servererror"))
					result = "";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.contains("true")) {
						result = strMessage;
					} else {
						result = "";
					}
				}

			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	// 删除被保险人
	public String RemoveInsurant(String insurantId) {
		// Removes one insured person by id. Returns "true", the server Message, a sentinel, or
		// "neterror" when anything throws.
		String result = "neterror";
		try {
			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "insurantId";
			arg1[0] = insurantId;

			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(insurantId + spliter);

			String strMessage = this.callWebservice("RemoveInsurant", arg0,
					arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					// equals, unlike the contains checks elsewhere, so Status must be exactly
					// "true".
					if (strResult.equals("true")) {
						result = "true";
					} else {
						result = jsonRecieve.getString("Message");
					}
				}

			}
		} catch (Exception e) {
			result = "neterror";
		}
		return result;
	}

	// 会员修改密码
	public String ChangePassword(String memberNumber, String phone,
			String oldPass, String newPass) {
		// Changes the password given the old one. Success is "true" and refusal is the Message
		// text; the catch answers "servererror", not "neterror".
		String result = "servererror";
		try {
			String[] arg0 = new String[5];
			String[] arg1 = new String[5];

			arg0[0] = "memberId";
			arg1[0] = memberNumber;
			arg0[1] = "phone";
			arg1[1] = phone;
			arg0[2] = "oldPassWord";
			arg1[2] = oldPass;
			arg0[3] = "newPassWord";
			arg1[3] = newPass;

			arg0[4] = "encrypt";
			arg1[4] = Utils.getMD5Str(memberNumber + spliter + phone + spliter
					+ oldPass + spliter + newPass);
			String strMessage = this.callWebservice("ChangeMemberPassWord",
					arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.equals("true")) {

						result = "true";
					} else {
						result = jsonRecieve.getString("Message");
					}
				}

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	// 修改会员资料
	public String UpdateMember(String memberId, String userName, String gender,
			String idTp, String idNum, String birthday, String mobile,
			String email, String address, Activity activity) {
		// Sends the edited profile. Once Status contains "true" it reloads the profile through
		// GetMemberInfoByMemberID so local storage matches the server; results map as in
		// UserLogin.
		String result = "servererror";
		try {

			String[] arg0 = new String[10];
			String[] arg1 = new String[10];

			arg0[0] = "memberId";
			arg1[0] = memberId;
			arg0[1] = "userName";
			arg1[1] = userName;
			arg0[2] = "gender";
			arg1[2] = gender;
			arg0[3] = "idTp";
			arg1[3] = idTp;
			arg0[4] = "idNum";
			arg1[4] = idNum;
			arg0[5] = "birthday";
			arg1[5] = birthday;
			arg0[6] = "mobile";
			arg1[6] = mobile;
			arg0[7] = "email";
			arg1[7] = email;
			arg0[8] = "expressaddress";
			arg1[8] = address;
			arg0[9] = "encrypt";
			// Nine values are hashed in request order; the address goes out under expressaddress
			// and is hashed last.
			arg1[9] = Utils.getMD5Str(memberId + spliter + userName + spliter
					+ gender + spliter + idTp + spliter + idNum + spliter
					+ birthday + spliter + mobile + spliter + email + spliter
					+ address);

			String strMessage = this.callWebservice("UpdateMember", arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.contains("true")) {

						// The refresh uses the memberId argument and the activity's display size.
						// A failure here is returned even though the update itself was accepted.
						result = GetMemberInfoByMemberID(memberId, activity);
						if (result.equals("neterror")) {
							result = "neterror";

						} else {
							if (result.equals("servererror"))
								result = "servererror";
							else {
								if (result.contains("true"))
									result = "true";

							}
						}

					} else {
						result = jsonRecieve.getString("Message");
					}
				}

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	// 获取修改密码验证码
	public String SendMessageCode(String phone, String typeFlag) {
		// Requests an SMS code for the phone; typeFlag is sent and hashed as flag. The device IPv4
		// address from Utils.getIpv4Address goes along and into the digest.
		String result = "servererror";
		try {
			String strHostIp = Utils.getIpv4Address();
			String[] arg0 = new String[4];
			String[] arg1 = new String[4];

			arg0[0] = "mobile";
			arg1[0] = phone;
			arg0[1] = "flag";
			arg1[1] = typeFlag;

			arg0[2] = "ip";
			arg1[2] = strHostIp;

			arg0[3] = "encrypt";
			arg1[3] = Utils.getMD5Str(phone + spliter + typeFlag + spliter
					+ strHostIp);

			String strMessage = this.callWebservice("RebackPassWord_MobileNew",
					arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.contains("true")) {
						result = "true";

					} else {

						result = jsonRecieve.getString("Message");

					}
				}

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	// 核验手机验证码
	public String CheckMessageCode(String mobile, String checkCode) {
		// Verifies an SMS code: "true" when Status contains "true", otherwise the Message.
		String result = "servererror";
		try {
			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "mobile";
			arg1[0] = mobile;
			arg0[1] = "checkCode";
			arg1[1] = checkCode;

			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(mobile + spliter + checkCode);
			String strMessage = this.callWebservice(
					"RebackPassWord_Mobile_CheckCode", arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.contains("true")) {
						result = "true";

					} else {
						result = jsonRecieve.getString("Message");

					}
				}

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	// 查询保单
	public String GetPolicyNumFromMobileTokenId(String mobileToken) {
		// Queries policy numbers by a device token sent under the IMEI key, together with Build
		// brand and model. The whole reply is returned only when Status equals "true"; every other
		// outcome gives "".
		String result = "";
		try {
			String strBrand = android.os.Build.BRAND;
			String strModel = android.os.Build.MODEL;
			String[] arg0 = new String[4];
			String[] arg1 = new String[4];

			arg0[0] = "IMEI";
			arg1[0] = mobileToken;
			arg0[1] = "brand";
			arg1[1] = strBrand;
			arg0[2] = "model";
			arg1[2] = strModel;
			arg0[3] = "encrypt";
			arg1[3] = Utils.getMD5Str(mobileToken + spliter + strBrand
					+ spliter + strModel);

			String strMessage = this
					.callWebservice("GetPolicyNumFromMobileTokenId",
							arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "";
			} else {
				if (strMessage.equals("servererror"))
					result = "";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.equals("true")) {
						result = strMessage;
					} else {
						result = "";
					}
				}

			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	// 获取保单pdf
	public String GetPolicyPdf(String memberId, String planCode) {
		// Fetches the policy PDF reply; planCode goes out as policyNum. On Status "true" the whole
		// JSON is returned, otherwise the Message replaces it.
		String result = "";
		try {
			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "memberId";
			arg1[0] = memberId;
			arg0[1] = "policyNum";
			arg1[1] = planCode;
			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(memberId + spliter + planCode);

			result = this.callWebservice("GetPolicyPdf", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
				else {
					// result holds the reply here and is overwritten only when Status is not
					// "true".
					JSONObject jsonRecieve = new JSONObject(result);

					String strResult = jsonRecieve.getString("Status");
					if (!strResult.equals("true")) {
						result = jsonRecieve.getString("Message");
					}
				}

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	// 批将理赔资料
	public String SaveClaimByUpload(String imageBuff1, String planCode,
			String memo, String memberId, String userName, String mobile,
			String imageBuff2, String imageBuff3) {
		// Submits a claim with up to three image strings. "SaveClaim" does not contain
		// "SaveClaimBy", so connectws keeps the 15 second timeout for it. Only the first five
		// values feed the digest; the values in slots 5 to 7 are not hashed.
		String result = "servererror";
		try {

			String[] arg0 = new String[9];
			String[] arg1 = new String[9];

			arg0[0] = "imagebuff1";
			arg1[0] = imageBuff1;
			arg0[1] = "policyNum";
			arg1[1] = planCode;
			arg0[2] = "bankCard";
			arg1[2] = memo;
			arg0[3] = "memberId";
			arg1[3] = memberId;
			arg0[4] = "idNum";
			arg1[4] = userName;
			arg0[5] = "memo";
			arg1[5] = mobile;

			arg0[6] = "imagebuff2";
			arg1[6] = imageBuff2;
			arg0[7] = "imagebuff3";
			arg1[7] = imageBuff3;

			arg0[8] = "encrypt";
			arg1[8] = Utils.getMD5Str(imageBuff1 + spliter + planCode
					+ spliter + memo + spliter + memberId + spliter + userName);

			String strMessage = this.callWebservice("SaveClaim", arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {

					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.equals("true")) {
						// Returns Status itself, which is "true" at this point.
						result = strResult;
					} else {
						result = jsonRecieve.getString("Message");
					}

				}

			}
		} catch (Exception e) {

			result = "servererror";
		}
		return result;
	}

	// 批将理赔资料
	public String SaveClaimByNoEnCode(String planCode, String memberId,
			String imageBuff1, String imageBuff2, String imageBuff3,
			String imageBuff4, String imageBuff5, String memo) {
		// Uploads a claim with five images; the digest covers only planCode and memberId, so the
		// images travel unhashed. The name "SaveClaimByNoEncode" contains "SaveClaimBy", which
		// gives the 35 second timeout. The reply is returned raw.
		String result = "servererror";
		try {

			String[] arg0 = new String[9];
			String[] arg1 = new String[9];

			arg0[0] = "plancode";
			arg1[0] = planCode;
			arg0[1] = "memberId";
			arg1[1] = memberId;
			arg0[2] = "imagebuff1";
			arg1[2] = imageBuff1;
			arg0[3] = "imagebuff2";
			arg1[3] = imageBuff2;
			arg0[4] = "imagebuff3";
			arg1[4] = imageBuff3;
			arg0[5] = "imagebuff4";
			arg1[5] = imageBuff4;
			arg0[6] = "imagebuff5";
			arg1[6] = imageBuff5;
			arg0[7] = "memo";
			arg1[7] = memo;
			arg0[8] = "encrypt";
			arg1[8] = Utils.getMD5Str(planCode + spliter + memberId);

			result = this
					.callWebservice("SaveClaimByNoEncode", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";

			}
		} catch (Exception e) {

			result = "servererror";
		}
		return result;
	}

	public String SaveClaimByEnCode(String planCode, String memberId,
			String imageBuff1, String imageBuff2, String imageBuff3,
			String imageBuff4, String imageBuff5, String encode, String memo) {
		// Works like SaveClaimByNoEnCode with an extra encode value, the same 35 second timeout
		// and the same two-value digest.
		String result = "servererror";
		try {

			String[] arg0 = new String[10];
			String[] arg1 = new String[10];

			arg0[0] = "plancode";
			arg1[0] = planCode;
			arg0[1] = "memberId";
			arg1[1] = memberId;
			arg0[2] = "imagebuff1";
			arg1[2] = imageBuff1;
			arg0[3] = "imagebuff2";
			arg1[3] = imageBuff2;
			arg0[4] = "imagebuff3";
			arg1[4] = imageBuff3;
			arg0[5] = "imagebuff4";
			arg1[5] = imageBuff4;
			arg0[6] = "imagebuff5";
			arg1[6] = imageBuff5;
			arg0[7] = "encode";
			arg1[7] = encode;
			arg0[8] = "memo";
			arg1[8] = memo;

			arg0[9] = "encrypt";
			arg1[9] = Utils.getMD5Str(planCode + spliter + memberId);

			result = this.callWebservice("SaveClaimByEncode", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";

			}
		} catch (Exception e) {

			result = "servererror";
		}
		return result;
	}

	// 申请随类保险
	public String GetSuiLeiPolicyFree(String memberId, String planCode,
			String userName, String idNum, String mobile, String imageBuff1,
			String imageBuff2, String imageBuff3, String imageBuff4,
			String imageBuff5, String encode, String couponCode) {
		// Applies for a policy with images and a coupon. No try block surrounds this body, so an
		// exception from the Utils calls reaches the caller; callWebservice catches its own. The
		// digest covers the first five values only.
		String result = "";
		String[] arg0 = new String[13];
		String[] arg1 = new String[13];

		arg0[0] = "memberId";
		arg1[0] = memberId;
		arg0[1] = "plancode";
		arg1[1] = planCode;
		arg0[2] = "userName";
		arg1[2] = userName;
		arg0[3] = "IDNum";
		arg1[3] = idNum;
		arg0[4] = "mobile";
		arg1[4] = mobile;
		arg0[5] = "imagebuff1";
		arg1[5] = imageBuff1;
		arg0[6] = "imagebuff2";
		arg1[6] = imageBuff2;
		arg0[7] = "imagebuff3";
		arg1[7] = imageBuff3;
		arg0[8] = "imagebuff4";
		arg1[8] = imageBuff4;
		arg0[9] = "imagebuff5";
		arg1[9] = imageBuff5;
		arg0[10] = "encode";
		arg1[10] = encode;
		arg0[11] = "couponcode";
		arg1[11] = couponCode;
		arg0[12] = "encrypt";
		arg1[12] = Utils.getMD5Str(memberId + spliter + planCode + spliter
				+ userName + spliter + idNum + spliter + mobile);

		result = this.callWebservice("GetSuiLeiPolicyFree", arg0, arg1);

		if (result.equals("neterror")) {
			result = "neterror";
		} else {
			if (result.equals("servererror"))
				result = "servererror";

		}
		return result;

	}

	public String GetInstonyPolicy(String userInfoJson, String couponcode,
			String image1, String image2, String image3, String image4,
			String image5) {
		// Requests a policy from a prepared JSON string plus coupon and five images under the 35
		// second timeout; the reply comes back raw.
		String result = "servererror";
		try {
			String[] arg0 = new String[8];
			String[] arg1 = new String[8];

			arg0[0] = "json";
			arg1[0] = userInfoJson;
			arg0[1] = "coupon_use";
			arg1[1] = couponcode;
			arg0[2] = "jpg1";
			arg1[2] = image1;
			arg0[3] = "jpg2";
			arg1[3] = image2;
			arg0[4] = "jpg3";
			arg1[4] = image3;
			arg0[5] = "jpg4";
			arg1[5] = image4;
			arg0[6] = "jpg5";
			arg1[6] = image5;
			arg0[7] = "encrypt";
			arg1[7] = Utils.getMD5Str(userInfoJson + spliter + couponcode);

			result = this.callWebservice("GetInstonyPolicy", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;

	}

	public String CheckInstonyPolicy(String userInfoJson) {
		// Sends the JSON alone, hashed as the JSON followed by spliter; the reply comes back raw.
		String result = "servererror";
		try {
			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "json";
			arg1[0] = userInfoJson;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(userInfoJson + spliter);

			result = this.callWebservice("CheckInstonyPolicy", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;

	}

	// 根据couponcode更新couponYcode
	public String ChangeCouponYToB(String couponYCode, String memberId) {
		// Sends the coupon code and member id; like GetSuiLeiPolicyFree it has no try block, and
		// the reply comes back raw.
		String[] arg0 = new String[3];
		String[] arg1 = new String[3];

		arg0[0] = "couponCode";
		arg1[0] = couponYCode;
		arg0[1] = "memberId";
		arg1[1] = memberId;
		arg0[2] = "encrypt";
		arg1[2] = Utils.getMD5Str(couponYCode + spliter + memberId);

		String result = this.callWebservice("ChangeCouponYToB", arg0, arg1);

		if (result.equals("neterror")) {
			result = "neterror";
		} else {
			if (result.equals("servererror"))
				result = "servererror";

		}

		return result;
	}

	public String CheckIsOrder(String memberId, String taskListId) {
		// Asks about an order for the member and task-list entry; the reply comes back raw.
		String result = "servererror";
		try {
			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "memberId";
			arg1[0] = memberId;
			arg0[1] = "taskListId";
			arg1[1] = taskListId;
			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(memberId + spliter + taskListId);

			result = this.callWebservice("CheckIsOrder", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";

			}

		} catch (Exception e) {

			result = "servererror";
		}
		return result;
	}

	public String GetProductPrice(String plancode, String starttime,
			String endtime) {
		// Quotes a price for a plan and date range for the stored member. Returns only Message on
		// success and "" on any failure, so an empty Message and a failure look alike.
		String result = "";
		try {
			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[5];
			String[] arg1 = new String[5];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;

			arg0[1] = "plancode";
			arg1[1] = plancode;

			arg0[2] = "startdate";
			arg1[2] = starttime;
			arg0[3] = "enddate";
			arg1[3] = endtime;

			arg0[4] = "encrypt";
			arg1[4] = Utils.getMD5Str(strMemberId + spliter + plancode
					+ spliter + starttime + spliter + endtime);

			String strMessage = this.callWebservice("GetProductPrice", arg0,
					arg1);

			if (strMessage.equals("neterror")) {
				result = "";
			} else {
				if (strMessage.equals("servererror"))
					result = "";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					// contains, so any Status holding "true" counts as success.
					if (strResult.contains("true")) {
						result = jsonRecieve.getString("Message");
					} else {
						result = "";
					}
				}

			}

		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	public String GetOtherMemberInfoByMemberID(String memberID) {
		// Returns the raw reply for another member id, or "neterror" if anything throws; the
		// sentinel branches leave the value unchanged.
		try {
			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberId";
			arg1[0] = memberID;

			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(memberID + spliter);

			String result = this.callWebservice("GetOtherMemberByMemberId",
					arg0, arg1);
			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";

			}

			return result;
		} catch (Exception e) {

			return "neterror";
		}
	}

	// 寻找好友
	public String GetOtherMemberInfoByMobile(String mobile, String groupcode) {
		// Looks a member up by mobile, with groupcode sent under plancode. Returns the raw reply,
		// or "neterror" on an exception.
		try {
			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "mobile";
			arg1[0] = mobile;

			arg0[1] = "plancode";
			arg1[1] = groupcode;

			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(mobile + spliter + groupcode);

			String result = this.callWebservice("GetMemberInfoByMobile", arg0,
					arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";

			}

			return result;
		} catch (Exception e) {

			return "neterror";
		}
	}

	// 查询好友请求
	public String QueryMemberInfoFromCouopon(String groupcode) {
		// Lists friend requests for the stored member in one plan; only the first page of fifty is
		// requested.
		String result = "servererror";

		try {
			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			// memberid; plancode; pageindex; pagesize;
			String[] arg0 = new String[5];
			String[] arg1 = new String[5];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "plancode";
			arg1[1] = groupcode;
			arg0[2] = "pageindex";
			// Page values are literals sent and hashed as text, so the digest is
			// id+spliter+code+spliter+"1"+spliter+"50"; changing paging means changing both
			// places.
			arg1[2] = "1";
			arg0[3] = "pagesize";
			arg1[3] = "50";
			arg0[4] = "encrypt";
			arg1[4] = Utils.getMD5Str(strMemberId + spliter + groupcode
					+ spliter + "1" + spliter + "50");

			result = this.callWebservice("QueryMemberInfoFromCouopon", arg0,
					arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";

			}

		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	// 添加被保险人
	public String AddInsurant(String memberId, String userName, String gender,
			String idTp, String idNum, String birthday, String isAdult) {
		// Adds an insured person. Returns "true" when Status contains "true", otherwise the
		// Message; exceptions give "neterror".
		String result = "neterror";
		try {
			String[] arg0 = new String[8];
			String[] arg1 = new String[8];

			arg0[0] = "memberId";
			arg1[0] = memberId;
			arg0[1] = "userName";
			arg1[1] = userName;
			arg0[2] = "gender";
			arg1[2] = gender;
			arg0[3] = "idTp";
			arg1[3] = idTp;
			arg0[4] = "idNum";
			arg1[4] = idNum;
			arg0[5] = "birthday";
			arg1[5] = birthday;
			arg0[6] = "isAdult";
			arg1[6] = isAdult;
			arg0[7] = "encrypt";
			arg1[7] = Utils.getMD5Str(memberId + spliter + userName + spliter
					+ gender + spliter + idTp + spliter + idNum + spliter
					+ birthday + spliter + isAdult);

			String strMessage = this.callWebservice("AddInsurant", arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.contains("true")) {
						result = "true";
					} else {
						result = jsonRecieve.getString("Message");
					}
				}

			}
		} catch (Exception e) {
			result = "neterror";
		}
		return result;
	}

	public String GetAvailableTask() {
		// Lists available tasks. The raw JSON is returned only when Status equals "true", and any
		// other Status becomes "servererror".
		String result = "servererror";
		try {
			Utils utils = new Utils();

			String strMemberId = "0";
			// When isSign reports true the stored member is not read, and "0" is sent and hashed
			// instead, giving the digest "0"+spliter.
			if (!utils.isSign(context)) {
				strMemberId = utils.GetLocalMemberInfo(context).memberId;
				strMemberId = Utils.JM(strMemberId);
			}
			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberID";
			arg1[0] = strMemberId;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(strMemberId
					+ spliter);
			result = this.callWebservice("GetAvailableTaskNew", arg0, arg1);
			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(result);

					String strResult = jsonRecieve.getString("Status");

					if (!strResult.equals("true")) {
						result = "servererror";
					}
				}

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	public String GetAvalableTaskTomorrow() {
		// Follows the same member-id rule and Status mapping as GetAvailableTask, against
		// GetAvalableTaskTomorrow.
		String result = "servererror";
		try {
			Utils utils = new Utils();

			String strMemberId = "0";
			if (!utils.isSign(context)) {
				strMemberId = utils.GetLocalMemberInfo(context).memberId;
				strMemberId = Utils.JM(strMemberId);
			}

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];
			arg0[0] = "memberID";
			arg1[0] = strMemberId;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(strMemberId
					+ spliter);

			result = this.callWebservice("GetAvalableTaskTomorrow", arg0, arg1);
			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(result);

					String strResult = jsonRecieve.getString("Status");

					if (!strResult.equals("true")) {
						result = "servererror";
					}
				}

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	public String MemberMessage(String memberId, String phonetoken,
			String description) {
		// Sends feedback text, with phonetoken under the mobileVersion key. Returns Status, which
		// is then "true", or the Message.
		String result = "servererror";
		try {

			String[] arg0 = new String[4];
			String[] arg1 = new String[4];

			arg0[0] = "memberId";
			arg1[0] = memberId;
			arg0[1] = "mobileVersion";
			arg1[1] = phonetoken;
			arg0[2] = "content";
			arg1[2] = description;
			arg0[3] = "encrypt";
			arg1[3] = Utils.getMD5Str(memberId + spliter + phonetoken + spliter
					+ description);

			String strMessage = this.callWebservice("MemberMessage", arg0, arg1);

			if (strMessage.equals("neterror")) {
				result = "neterror";
			} else {
				if (strMessage.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strMessage);

					String strResult = jsonRecieve.getString("Status");

					if (strResult.equals("true")) {
						result = strResult;
					} else {
						result = jsonRecieve.getString("Message");
					}
				}

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	/**
	 * The reply and any sentinel are discarded; only a throw while building the digest reaches the
	 * caller.
	 */
	public void SaveShare(String memberId, String policyNubmer) {
		String[] arg0 = new String[3];
		String[] arg1 = new String[3];

		arg0[0] = "memberId";
		arg1[0] = memberId;
		arg0[1] = "policyNum";
		arg1[1] = policyNubmer;
		arg0[2] = "encrypt";
		arg1[2] = Utils.getMD5Str(memberId + spliter + policyNubmer);

		this.callWebservice("SaveShare", arg0, arg1);
		return;

	}

	/**
	 * Works like SaveShare, keyed by plan code.
	 */
	public void SaveShareByPlanCode(String memberId, String planCode) {
		String[] arg0 = new String[3];
		String[] arg1 = new String[3];

		arg0[0] = "memberId";
		arg1[0] = memberId;
		arg0[1] = "plancode";
		arg1[1] = planCode;
		arg0[2] = "encrypt";
		arg1[2] = Utils.getMD5Str(memberId + spliter + planCode);

		this.callWebservice("SaveShareByPlanCode", arg0, arg1);
		return;

	}

	/**
	 * Lists previews with the same member-id rule and Status mapping as GetAvailableTask.
	 */
	public String GetAvailablePreviews() {
		String result = "servererror";
		try {
			Utils utils = new Utils();

			String strMemberId = "0";
			if (!utils.isSign(context)) {
				strMemberId = utils.GetLocalMemberInfo(context).memberId;
				strMemberId = Utils.JM(strMemberId);
			}

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberID";
			arg1[0] = strMemberId;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(strMemberId + spliter);

			result = this.callWebservice("GetAvailablePreviews", arg0, arg1);
			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(result);

					String strResult = jsonRecieve.getString("Status");

					if (!strResult.equals("true")) {
						result = "servererror";
					}

				}

			}
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	/**
	 * Gets a coupon for a task entry. There is no try block here, and the reply comes back raw.
	 */
	public String GetCouponCode(String taskListId, String memberId) {
		String result = "servererror";

		String[] arg0 = new String[3];
		String[] arg1 = new String[3];

		arg0[0] = "memberId";
		arg1[0] = memberId;
		arg0[1] = "taskListId";
		arg1[1] = taskListId;
		arg0[2] = "encrypt";
		arg1[2] = Utils.getMD5Str(memberId + spliter + taskListId);

		result = this.callWebservice("GetCouponCode", arg0, arg1);
		if (result.equals("neterror")) {
			result = "neterror";
		} else if (result.equals("servererror")) {
			result = "servererror";
		}

		return result;

	}

	/**
	 * This overload is keyed by a share key; memberId is always "0" and is hashed as such.
	 */
	public String GetCouponCode(String shareKey) {
		String result = "servererror";

		try {
			String strMemberId = "0";

			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "memberId";
			arg1[0] = strMemberId;
			arg0[1] = "shareKey";
			arg1[1] = shareKey;
			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(strMemberId + spliter + shareKey);

			result = this.callWebservice("CreateHeiBanCaYouHunQuan", arg0, arg1);
			if (result.equals("neterror")) {
				result = "neterror";
			} else {

				if (result.equals("servererror"))
					result = "servererror";

			}

		} catch (Exception e) {

			result = "servererror";

		}

		return result;

	}

	public String PushMessageToSingle(String memberTo, String message,
			String planCode, String flag) {
		// Pushes a message from the stored member to one friend; the digest follows the request
		// order member, friend, message, flag, plan code.
		String result = "servererror";
		try {
			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[6];
			String[] arg1 = new String[6];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "friendmemberid";
			arg1[1] = memberTo;
			arg0[2] = "message";
			arg1[2] = message;
			arg0[3] = "flag";
			arg1[3] = flag;
			arg0[4] = "plancode";
			arg1[4] = planCode;
			arg0[5] = "encrypt";
			arg1[5] = Utils.getMD5Str(strMemberId + spliter + memberTo
					+ spliter + message + spliter + flag + spliter + planCode);

			result = this.callWebservice("PushMessageToSingle", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
			}

		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	// 通过分享人查询小伙伴们
	public String GetMemmberFriendList() {
		// Fetches the friend list of the stored member and returns the raw reply or a sentinel.
		String result = "servererror";
		try {

			Utils utils = new Utils();

			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberID";
			arg1[0] = strMemberId;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(strMemberId + spliter);

			result = this.callWebservice("GetMemberFriendList", arg0, arg1);
			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";

			}

		} catch (Exception e) {
			result = "servererror";

		}

		return result;
	}

	// 根据variablekey获取对应的plancodecondition
	public String GetPlanCodeCondition(String variablekey) {
		// Sends variablekey as plancode and returns the raw reply.
		String result = "servererror";
		try {

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "plancode";
			arg1[0] = variablekey;

			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(variablekey + spliter);

			result = this.callWebservice("GetPlanCodeCondition", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
			}

		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	// 删除好友关系
	public String DeleteFriendRelation(String friendMemberId) {

		// Removes a friend relation; the stored member id goes under memberidfrom. Returns "true"
		// when Status contains "true", otherwise the Message.
		String result = "servererror";
		try {

			Utils utils = new Utils();

			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "memberidfrom";
			arg1[0] = strMemberId;
			arg0[1] = "friendmemberid";
			arg1[1] = friendMemberId;
			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(strMemberId + spliter + friendMemberId);

			String strResult = this.callWebservice("DeleteFriendRelation",
					arg0, arg1);

			if (strResult.equals("neterror")) {
				result = "neterror";
			} else {
				if (strResult.equals("servererror"))
					result = "servererror";
				else {
					JSONObject jsonRecieve = new JSONObject(strResult);

					String strStatus = jsonRecieve.getString("Status");
					if (strStatus.contains("true")) {
						result = "true";
					} else {
						result = jsonRecieve.getString("Message");
					}
				}

			}
		} catch (Exception e) {
			result = "servererror";
		}

		return result;
	}

	// 拒绝别人的好友请求
	// 删除好友关系
	public void DeleteConnectFriend(String friendMemberId) {

		// The result and every exception are discarded, so the caller learns nothing about the
		// outcome.
		try {

			Utils utils = new Utils();

			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "friendmemberid";
			arg1[1] = friendMemberId;
			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(strMemberId + spliter + friendMemberId);

			this.callWebservice("DeleteConnectFriend", arg0, arg1);

		} catch (Exception e) {

		}

		return;
	}

	public String GetFriendsCardList(String friendMemberId) {

		// Returns the Remark field of the friend's reply, or "" on any failure.
		String result = "";
		try {

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberid";
			arg1[0] = friendMemberId;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(friendMemberId + spliter);

			String strResult = this.callWebservice(
					"GetFriendsMemberInfoByMemberId", arg0, arg1);

			if (strResult.equals("neterror")) {
				result = "";
			} else {
				if (strResult.equals("servererror"))
					result = "";
				else {
					JSONObject jsonRecieve = new JSONObject(strResult);
					String strStatus = jsonRecieve.getString("Status");
					if (strStatus.contains("true")) {
						result = jsonRecieve.getString("Remark");
					} else {
						result = "";
					}
				}

			}
		} catch (Exception e) {
			result = "";
		}

		return result;
	}

	// 获取好友大头像
	public String[] GetFriendBigHeadImage(String friendMemberId) {
		// Returns {Message, Remark} for the friend's large picture, or null on any failure;
		// callers must check for null before indexing.
		String[] results = null;
		try {

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberid";
			arg1[0] = friendMemberId;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(friendMemberId + spliter);

			String strResult = this.callWebservice("GetFriendPictureBig",
					arg0, arg1);

			// Either sentinel skips parsing and leaves results null.
			if (!strResult.equals("neterror")
					&& !strResult.equals("servererror")) {
				JSONObject jsonRecieve = new JSONObject(strResult);
				String strStatus = jsonRecieve.getString("Status");
				if (strStatus.contains("true")) {
					results = new String[] { jsonRecieve.getString("Message"),
							jsonRecieve.getString("Remark") };
				}
			}
		} catch (Exception e) {
		}

		return results;
	}

	// 获取好友头像，参数为加密后的会员号
	public String[] GetFriendPicture(String encodedMemberId) {
		// The member id arrives encoded and is decoded with DesUtils using Parameters.getLocalKeys
		// before sending; a decoding failure returns null like any other failure.
		String[] results = null;
		try {
			String strMemberId = DesUtils.decode(encodedMemberId,
					Parameters.getLocalKeys());

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(strMemberId + spliter);

			String strResult = this.callWebservice("GetFriendPicture", arg0,
					arg1);

			if (!strResult.equals("neterror")
					&& !strResult.equals("servererror")) {
				JSONObject jsonRecieve = new JSONObject(strResult);
				String strStatus = jsonRecieve.getString("Status");
				if (strStatus.contains("true")) {
					results = new String[] { jsonRecieve.getString("Message"),
							jsonRecieve.getString("Remark") };
				}
			}
		} catch (Exception e) {
		}

		return results;
	}

	// 添加好友
	public String AddFriendByMobile(String mobile) {
		// Adds a friend by mobile and returns the raw reply; exceptions give "neterror" here,
		// unlike most methods.
		String result = "servererror";
		try {
			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "mobile";
			arg1[0] = mobile;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(mobile + spliter);

			result = this.callWebservice("AddFriendByMobile", arg0, arg1);

			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
			}

		} catch (Exception e) {
			result = "neterror";
		}
		return result;
	}

	public String AddConnectionFriend(String friendMemberId, String status,
			String message) {
		// Answers a friend connection with an operate value and message id; the early returns give
		// the same values the if chain would.
		String result = "servererror";
		try {
			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[5];
			String[] arg1 = new String[5];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "friendmemberid";
			arg1[1] = friendMemberId;
			arg0[2] = "operate";
			arg1[2] = status;
			arg0[3] = "messageid";
			arg1[3] = message;
			arg0[4] = "encrypt";
			arg1[4] = Utils.getMD5Str(strMemberId + spliter + friendMemberId
					+ spliter + status + spliter + message);

			result = this.callWebservice("AddConnectionFriend", arg0, arg1);

			if (result.equals("neterror")) {
				return "neterror";
			} else {
				if (result.equals("servererror"))
					return "servererror";
			}

		} catch (Exception e) {
			return "servererror";

		}
		return result;
	}

	// 添加好友关系
	public String AddFriendRelation(String friendMemberId, String status,
			String message) {
		// Sends the same arguments and digest as AddConnectionFriend to AddFriendRelation.
		String result = "servererror";
		try {

			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[5];
			String[] arg1 = new String[5];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "friendmemberid";
			arg1[1] = friendMemberId;
			arg0[2] = "operate";
			arg1[2] = status;
			arg0[3] = "messageid";
			arg1[3] = message;
			arg0[4] = "encrypt";
			arg1[4] = Utils.getMD5Str(strMemberId + spliter + friendMemberId
					+ spliter + status + spliter + message);

			result = this.callWebservice("AddFriendRelation", arg0, arg1);

			if (result.equals("neterror")) {
				return "neterror";
			} else {
				if (result.equals("servererror"))
					return "servererror";
			}

		} catch (Exception e) {
			return "servererror";

		}
		return result;
	}

	// 获取已邀请的小伙伴们
	public String GetConnectionFriendList() {
		// Lists friends already invited by the stored member; the reply comes back raw.
		String result = "servererror";

		try {

			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(strMemberId
					+ spliter);

			result = this.callWebservice("GetConnectionFriendList", arg0, arg1);

			if (result.equals("neterror")) {
				return "neterror";
			} else {
				if (result.equals("servererror"))
					return "servererror";
			}

		} catch (Exception e) {
			return "servererror";

		}
		return result;
	}

	public String GetCardNameList() {
		// Returns the raw GetCouponNameList reply for the stored member.
		String result = "servererror";

		try {

			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[2];
			String[] arg1 = new String[2];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "encrypt";
			arg1[1] = Utils.getMD5Str(strMemberId + spliter);

			result = this.callWebservice("GetCouponNameList", arg0, arg1);

			if (result.equals("neterror")) {
				return "neterror";
			} else {
				if (result.equals("servererror"))
					return "servererror";
			}

		} catch (Exception e) {
			return "servererror";

		}

		return result;

	}

	public String[] GetMessageInfo(String messageId, String type) {

		// Fetches one message by id and box type; returns {Message, Remark} or null.
		String[] results = null;
		try {

			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "messageid";
			arg1[0] = messageId;
			arg0[1] = "boxtype";
			arg1[1] = type;
			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(messageId + spliter + type);

			String strResult = this.callWebservice("GetMessageInfo", arg0, arg1);

			if (!strResult.equals("neterror")
					&& !strResult.equals("servererror")) {
				JSONObject jsonRecieve = new JSONObject(strResult);
				String strStatus = jsonRecieve.getString("Status");
				if (strStatus.contains("true")) {
					results = new String[] { jsonRecieve.getString("Message"),
							jsonRecieve.getString("Remark") };
				}
			}
		} catch (Exception e) {
		}

		return results;
	}

	public String DeleteInboxMessageInfo(String messageId) {

		// Deletes an inbox message for the stored member; returns "true" or "" for every failure.
		String result = "";
		try {
			Utils utils = new Utils();

			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "messageid";
			arg1[1] = messageId;
			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(strMemberId + spliter + messageId);

			String strResult = this.callWebservice("DeleteInboxMessageInfo",
					arg0, arg1);

			if (strResult.equals("neterror")) {
				result = "";
			} else {
				if (strResult.equals("servererror"))
					result = "";
				else {
					JSONObject jsonRecieve = new JSONObject(strResult);
					String strStatus = jsonRecieve.getString("Status");
					if (strStatus.contains("true")) {
						result = "true";
					} else {
						result = "";
					}
				}

			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	public String[] GetNewMessageList(String minTime) {
		// Fetches messages beyond the given marker, sent and hashed as maxid; returns {Message,
		// Remark} or null.
		String[] results = null;

		try {
			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "maxid";
			arg1[1] = minTime;
			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(strMemberId + spliter + minTime);

			String strResult = this
					.callWebservice("GetNewMessageList", arg0, arg1);

			if (!strResult.equals("neterror")
					&& !strResult.equals("servererror")) {
				JSONObject jsonRecieve = new JSONObject(strResult);
				String strStatus = jsonRecieve.getString("Status");
				if (strStatus.contains("true")) {
					results = new String[] { jsonRecieve.getString("Message"),
							jsonRecieve.getString("Remark") };
				}
			}
		} catch (Exception e) {
		}

		return results;

	}

	public String[] GetOldMessageList(String maxTime) {

		// The marker goes out as minid, and the second element is Remark2 here, not Remark.
		String[] results = null;
		try {
			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[3];
			String[] arg1 = new String[3];

			arg0[0] = "memberid";
			arg1[0] = strMemberId;
			arg0[1] = "minid";
			arg1[1] = maxTime;
			arg0[2] = "encrypt";
			arg1[2] = Utils.getMD5Str(strMemberId + spliter + maxTime);

			String strResult = this
					.callWebservice("GetOldMessageList", arg0, arg1);

			if (!strResult.equals("neterror")
					&& !strResult.equals("servererror")) {
				JSONObject jsonRecieve = new JSONObject(strResult);
				String strStatus = jsonRecieve.getString("Status");
				if (strStatus.contains("true")) {
					results = new String[] { jsonRecieve.getString("Message"),
							jsonRecieve.getString("Remark2") };
				}
			}
		} catch (Exception e) {
		}

		return results;

	}

	public String GiveAwayCoupontoFriend(String friendMemberId,
			String couponCode, String message) {
		// Gives a coupon to a friend, with the friend id first in both request and digest; the
		// reply comes back raw.
		String result = "servererror";
		try {

			Utils utils = new Utils();
			String strMemberId = utils.GetLocalMemberInfo(context).memberId;
			strMemberId = Utils.JM(strMemberId);

			String[] arg0 = new String[5];
			String[] arg1 = new String[5];

			arg0[0] = "friendmemberid";
			arg1[0] = friendMemberId;
			arg0[1] = "memberid";
			arg1[1] = strMemberId;
			arg0[2] = "couponCode";
			arg1[2] = couponCode;
			arg0[3] = "messageid";
			arg1[3] = message;
			arg0[4] = "encrypt";
			arg1[4] = Utils.getMD5Str(friendMemberId + spliter + strMemberId
					+ spliter + couponCode + spliter + message);

			result = this.callWebservice("GiveAwayCoupontoFriend", arg0, arg1);

			if (result.equals("neterror")) {
				return "neterror";
			} else {
				if (result.equals("servererror"))
					return "servererror";

			}

		} catch (Exception e) {
			return "servererror";

		}
		return result;

	}

	// 所有参数值以制表符连接后作为 arg1 发送，arg0 为方法名
	public String callWebservice(String MName, String[] ParameterName,
			String[] ParameterValue) {
		// Only ParameterName.length and the values are used, so names never go over the wire and
		// position alone identifies each value. Values {"a","b","h"} give "a\tb\th\t", with a
		// trailing tab; a null value becomes "null". A value array shorter than the names throws
		// and gives "servererror".
		String result = "servererror";

		try {
			// MName fills arg0 and also picks the timeout in connectws; the SOAP operation is
			// always B2BWebService.
			String[] v1v2 = { MName, "" };
			String arg1Values = "";
			for (int i = 0; i < ParameterName.length; i++) {
				arg1Values += ParameterValue[i] + "\t";
			}
			v1v2[1] = arg1Values;
			result = callwdsl(MName, "B2BWebService",
					new String[] { "arg0", "arg1" }, v1v2);
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	// 服务器错误时最多尝试两次
	public String callwdsl(String Method, String ServiceName, String[] v1, String[] v2) {
		String strResponse = "";
		// "neterror" and any real reply return at once, so an offline device is not retried.
		for (int i = 0; i < 2; i++) {
			strResponse = connectws(Method, ServiceName, v1, v2);
			if (strResponse.equals("servererror")) {
				continue;
			} else {
				break;
			}
		}
		return strResponse;
	}

	public String connectws(String Method, String ServiceName, String[] v1, String[] v2) {
		String strresult = "";
		// Timeouts are in milliseconds for HttpTransportSE: 15 s by default and 35 s for the
		// image-carrying calls named here. A new upload service must be added to this test to get
		// the longer limit.
		int timeOut = 15000;
		if (Method.equals("GetInstonyPolicy") || Method.contains("SaveClaimBy") || Method.equals("UpdateNickNamePicture"))
			timeOut = 35000;
		try {

			androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(webUrl,
					timeOut);
			// ServiceName becomes the operation element, and each v1/v2 pair becomes a child
			// property, here always arg0 and arg1.
			soapObject = new org.ksoap2.serialization.SoapObject(nameSpace, ServiceName);
			for (int i = 0; i < v1.length; i++) {
				soapObject.addProperty(v1[i], v2[i]);
			}
			// 110 is ksoap2's SoapEnvelope.VER11, that is SOAP 1.1; dotNet false keeps ksoap2's
			// non-.NET encoding.
			org.ksoap2.serialization.SoapSerializationEnvelope soapEnvelope = new org.ksoap2.serialization.SoapSerializationEnvelope(
					110);
			soapEnvelope.bodyOut = soapObject;
			soapEnvelope.dotNet = false;
			soapEnvelope.setOutputSoapObject(soapObject);
			// Connectivity is checked after the envelope is built but before any request, so no
			// active network gives "neterror" without contacting the server.
			if (this.isNetworkAvailable()) {
				androidHttpTransport.call(nameSpace + ServiceName, soapEnvelope);

				// The response is turned into text with + "", so a null response becomes "null";
				// callers then fail to parse it and report through their catch.
				Object result = soapEnvelope.getResponse();
				androidHttpTransport = null;
				soapObject = null;
				return result + "";
			} else {
				return "neterror";
			}
		} catch (Exception e) {
			// Any transport or SOAP fault falls through to "servererror", which is what makes
			// callwdsl try again.
			androidHttpTransport = null;
			soapObject = null;

		}
		strresult = "servererror";
		return strresult;
	}

	private boolean isNetworkAvailable() {
		// True only when an active network exists and reports isAvailable; server reachability is
		// not tested.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isAvailable());
	}

	// 更新个推
	public void UpdateGetuiCode(String memberId, String code) {

		// Sends the new code for a member and ignores the reply.
		String[] arg0 = new String[3];
		String[] arg1 = new String[3];

		arg0[0] = "memberId";
		arg1[0] = memberId;
		arg0[1] = "code";
		arg1[1] = code;
		arg0[2] = "encrypt";
		arg1[2] = Utils.getMD5Str(memberId + spliter + code);

		this.callWebservice("UpdateGetuiCode", arg0, arg1);

	}

	// 更换昵称或者头像
	public String UpdateNickNamePicture(String memberId, String nickName,
			String picture) {
		// Changes nickname or picture under the 35 s timeout. The reply is parsed only when
		// nickName is non-empty, so a picture-only change returns the raw reply; a null nickName
		// throws and gives "servererror".
		String result = "servererror";
		try {

			String[] arg0 = new String[4];
			String[] arg1 = new String[4];

			arg0[0] = "memberId";
			arg1[0] = memberId;
			arg0[1] = "nickname";
			arg1[1] = nickName;
			arg0[2] = "picture";
			arg1[2] = picture;
			arg0[3] = "encrypt";
			arg1[3] = Utils.getMD5Str(memberId + spliter + nickName + spliter
					+ picture);

			result = this.callWebservice("UpdateNickNamePicture", arg0, arg1);
			if (result.equals("neterror")) {
				result = "neterror";
			} else {
				if (result.equals("servererror"))
					result = "servererror";
				else {
					if (!nickName.equals("")) {

						JSONObject jsonRecieve = new JSONObject(result);

						String strStatus = jsonRecieve.getString("Status");
						if (strStatus.equals("true")) {
							result = "true";
						} else {
							result = jsonRecieve.getString("Message");
						}

					}
				}

			}

		} catch (Exception e) {
			result = "servererror";

		}

		return result;
	}

	/**
	 * Records that the member wants the product (ProductDetail's want button); the reply's JSON
	 * goes to Want as it is.
	 */
	public String SaveWantOrder(String memberId, String taskListId) {
		// Whatever callWebservice returns, sentinel or JSON, comes back unchanged; the catch only
		// covers building the digest.
		String result = "servererror";
		try {
			String[] arg0 = { "memberId", "taskListId", "encrypt" };
			String[] arg1 = { memberId, taskListId, Utils.getMD5Str(memberId + spliter + taskListId) };
			result = this.callWebservice("SaveWantOrder", arg0, arg1);
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	/**
	 * Share details of a pushed notice (ShowNotify with sharetype 1): the reply's JSON carries
	 * Status, Message and the fields ShowNotify shares.
	 */
	public String GetPushShareInfo(String shareId) {
		// Returns the raw reply or sentinel; the digest is shareId followed by spliter.
		String result = "servererror";
		try {
			String[] arg0 = { "shareId", "encrypt" };
			String[] arg1 = { shareId, Utils.getMD5Str(shareId + spliter) };
			result = this.callWebservice("GetPushShareInfo", arg0, arg1);
		} catch (Exception e) {
			result = "servererror";
		}
		return result;
	}

	private String getAppVersion() {
		// Returns the installed versionName, or "" when the package lookup fails; UserRegister and
		// GuideUserRegister append it to departmentInfo.
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e1) {

		}
		return version;
	}
}
