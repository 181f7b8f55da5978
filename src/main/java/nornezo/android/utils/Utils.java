/*
 * Static and instance helpers grouped by concern. Most state lives in three private
 * SharedPreferences files read and written through prefs, get and put: the member file, which
 * clearMemberID empties as a whole, the app file, and a reflected copy of one InsuranceInfo. The
 * member id and the policy number are decoded with DesUtils and Parameters.getKeys() on read. The
 * rest are stateless helpers for toasts, bitmap decoding and conversion, text masks, date parsing
 * and device queries. Failures there mostly return null, "" or 0 rather than throwing.
 */
package nornezo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.MemberInfo;
import nornezo.android.data.Parameters;
import nornezo.android.data.Record;
import nornezo.android.data.SecondProductInfo;
import nornezo.android.data.Source;
import nornezo.android.tools.ImageCache;

/**
 * Shared helpers: the signed-in member and other values kept in SharedPreferences, toasts,
 * bitmaps, dates and device facts.
 */
public class Utils {

	/**
	 * Shared message texts for a failed server call and a failed connection.
	 */
	public static final String serverErrorStr = "服务器访问错误!";
	public static final String netErrorStr = "连接失败:请检查您的网络连接!";

	/** Cleared on logout. */
	private static final String MEMBER_PREFS = "SHARE_MEMBER_TAG";
	/** Kept across logins. */
	private static final String APP_PREFS = "SHARE_APP_TAG";
	/**
	 * Holds only the copy written by setInsuranceInfo.
	 */
	private static final String INSURANCE_PREFS = "SHARE_INSURANCE_TAG";
	private static final String DEFAULT_CHANNEL = "instony";

	public enum ToastImage {
		success, waring
	}

	private static SharedPreferences prefs(Context context, String name) {
		// MODE_PRIVATE keeps these files to this app.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String get(Context context, String name, String key) {
		// A missing key reads as "", so callers test equals("") rather than null.
		return prefs(context, name).getString(key, "");
	}

	private static void put(Context context, String name, String key, String value) {
		// null is stored as "", so a later get never sees null. commit writes synchronously and
		// waits for the result.
		prefs(context, name).edit().putString(key, value == null ? "" : value).commit();
	}

	// ---------------------------------------------------------------- the signed-in member

	/** The member id is kept as the service hands it out (JM of the id); the rest as given. */
	public void setLocalMemberInfo(Context context, String memberId, String unused1,
			String idType, String idNumber, String userName, String mobile, String isAdult,
			String unused2, String unused3, String unused4, String email, String birthday,
			String gender, String unused5, String unused6, String unused7, String unused8,
			String address, String unused9, String unused10, String qqOpenId, String balance,
			String hasSuile, String haveTb02, String nickName, String picture, String pictureFlag) {
		// One editor and one commit write all these keys together.
		prefs(context, MEMBER_PREFS).edit()
				.putString("memberid", memberId)
				.putString("idtp", idType).putString("idnum", idNumber)
				.putString("username", userName).putString("mobile", mobile)
				.putString("isadult", isAdult).putString("email", email)
				.putString("birthday", birthday).putString("gender", gender)
				.putString("address", address).putString("balance", balance)
				.putString("nickname", nickName).commit();
	}

	public MemberInfo GetLocalMemberInfo(Context context) {
		SharedPreferences p = prefs(context, MEMBER_PREFS);
		MemberInfo m = new MemberInfo();
		String cipher = p.getString("memberid", "");
		// An empty stored id skips decoding, and a decode that returns null also ends up as "".
		String id = cipher.equals("") ? null : DesUtils.decode(cipher, Parameters.getKeys());
		// The same decoded id fills every alias field, so callers reading any of them get the same
		// value.
		m.memberId = m.memberID = m.id = m.a = m.memberCode = id == null ? "" : id;
		m.realName = m.userName = m.trueName = m.name = p.getString("username", "");
		m.idNumber = m.documentNumber = p.getString("idnum", "");
		m.idType = m.documentType = p.getString("idtp", "");
		m.mobile = m.phone = p.getString("mobile", "");
		m.gender = m.sex = p.getString("gender", "");
		m.isAdult = p.getString("isadult", "");
		m.email = p.getString("email", "");
		m.birthday = p.getString("birthday", "");
		m.address = p.getString("address", "");
		m.accountBalance = p.getString("balance", "");
		// memberType is never stored and always reads "".
		m.memberType = "";
		return m;
	}

	/** True when no member is signed in. */
	public static boolean isSign(Context context) {
		// Tests the stored, still-encoded id; no decoding is needed to check for emptiness.
		return get(context, MEMBER_PREFS, "memberid").equals("");
	}

	public void clearMemberID(Context context) {
		// clear() removes every key in the member file, including the nickname, head flag and card
		// number.
		prefs(context, MEMBER_PREFS).edit().clear().commit();
	}

	public void loginOut(Context context) {
		clearMemberID(context);
	}

	public static void getLogout(Context context) {
		// Static form of clearMemberID for callers without an instance.
		new Utils().clearMemberID(context);
	}

	/** A value (a member id, an e-mail) DES-encoded with the key shared with the server. */
	public static String JM(String value) {
		// Null or empty input gives "" without calling DesUtils.
		if (value == null || value.equals(""))
			return "";
		return DesUtils.encode(value, Parameters.getKeys());
	}

	public String getJMMemberId(Context context) {
		// Decodes the stored id through GetLocalMemberInfo, then encodes it again with the same
		// key.
		return JM(GetLocalMemberInfo(context).memberId);
	}

	public String getNickName(Context context) {
		return get(context, MEMBER_PREFS, "nickname");
	}

	public void setNickName(Context context, String nickName) {
		put(context, MEMBER_PREFS, "nickname", nickName);
	}

	public String getHeadFlag(Context context) {
		return get(context, MEMBER_PREFS, "headflag");
	}

	public void setHeadFlag(Context context, String flag) {
		put(context, MEMBER_PREFS, "headflag", flag);
	}

	/** The avatar's cache name (without ".jpg"), one per member. */
	public String createHeadFileName(Context context) {
		// MD5 hex of the decoded id: 32 characters after "head", the same every time for a given
		// member.
		return "head" + getMD5Str(GetLocalMemberInfo(context).memberId);
	}

	/** The unread message count shown on the badges. */
	public int getCardNumber(Context context) {
		return prefs(context, MEMBER_PREFS).getInt("cardnumber", 0);
	}

	public void setCardNumber(Context context, int number) {
		prefs(context, MEMBER_PREFS).edit().putInt("cardnumber", number).commit();
	}

	public boolean isSelfInfoComplete(Context context) {
		MemberInfo m = GetLocalMemberInfo(context);
		// Complete means a real name, an id number and an id type exactly equal to that literal.
		return !m.realName.equals("") && !m.idNumber.equals("") && m.idType.equals("身份证");
	}

	/** A member without a mobile number (signed in through QQ) must bind one first. */
	public boolean isNeedBind(Context context) {
		return GetLocalMemberInfo(context).mobile.equals("");
	}

	// ---------------------------------------------------------------- other kept values

	public String getGTID(Context context) {
		return get(context, APP_PREFS, "gtid");
	}

	public void setGTID(Context context, String id) {
		put(context, APP_PREFS, "gtid", id);
	}

	public String getBeginGuide(Context context) {
		return get(context, APP_PREFS, "beginguide");
	}

	public void setBeginGuide(Context context, String value) {
		put(context, APP_PREFS, "beginguide", value);
	}

	public String getSplashFlag(Context context) {
		return get(context, APP_PREFS, "splashflag");
	}

	public void setSplashFlag(Context context, String flag) {
		put(context, APP_PREFS, "splashflag", flag);
	}

	public String getPlanCode(Context context) {
		return get(context, APP_PREFS, "plancode");
	}

	/** The plan code of the share last started; an older claim's policy number goes, so the share counts against the plan. */
	public void setPlanCode(Context context, String planCode) {
		put(context, APP_PREFS, "plancode", planCode);
		put(context, APP_PREFS, "policynumber", "");
	}

	/** The policy number of the claim page last opened, plain ("" for none); Claim stores it JM-encoded. */
	public String getPolicyNumber(Context context) {
		String kept = get(context, APP_PREFS, "policynumber");
		return kept.equals("") ? "" : DesUtils.decode(kept, Parameters.getKeys());
	}

	public void setPolicyNumber(Context context, String policyNumber) {
		// Stored untouched, while getPolicyNumber decodes on read, so this must be given the
		// encoded form, for example JM(plain).
		put(context, APP_PREFS, "policynumber", policyNumber);
	}

	public int getSwitchShowHand(Context context) {
		return prefs(context, APP_PREFS).getInt("switchshowhand", 0);
	}

	public void setSwitchShowHand(Context context, int value) {
		prefs(context, APP_PREFS).edit().putInt("switchshowhand", value).commit();
	}

	public int getSwitchCashShowHand(Context context) {
		return prefs(context, APP_PREFS).getInt("switchcashshowhand", 0);
	}

	public void setSwitchCashShowHand(Context context, int value) {
		prefs(context, APP_PREFS).edit().putInt("switchcashshowhand", value).commit();
	}

	public void setGameStatus(Context context, String status) {
		put(context, APP_PREFS, "gamestatus", status);
	}

	public void setProductJson(Context context, String json) {
		put(context, APP_PREFS, "productjson", json);
	}

	public void setSecondProductInfo(Context context, Record record) {
		prefs(context, APP_PREFS).edit().putString("second_label", record.label)
				.putString("second_value", record.value).putString("second_hint", record.hint)
				.commit();
	}

	public void setSecondProductInfo(Context context, SecondProductInfo info) {
		// The product name becomes the label and the description the value; the hint is always
		// blank.
		Record record = new Record(new Source());
		record.label = info.productName;
		record.value = info.description;
		record.hint = "";
		setSecondProductInfo(context, record);
	}

	public Record getSecondProductInfo(Context context) {
		Record record = new Record(new Source());
		// Fields never saved read "" rather than null.
		record.label = get(context, APP_PREFS, "second_label");
		record.value = get(context, APP_PREFS, "second_value");
		record.hint = get(context, APP_PREFS, "second_hint");
		return record;
	}

	/** Keeps every string field of the product by its field name; unset fields are dropped. */
	public void setInsuranceInfo(Context context, InsuranceInfo info) {
		// Cleared first, so a field that is now null does not keep an older value.
		SharedPreferences.Editor editor = prefs(context, INSURANCE_PREFS).edit().clear();
		try {
			// getFields lists public fields only, inherited ones included. Fields that are not
			// Strings are not kept.
			for (Field f : InsuranceInfo.class.getFields()) {
				if (f.getType() == String.class && f.get(info) != null)
					editor.putString(f.getName(), (String) f.get(info));
			}
		} catch (IllegalAccessException e) {
		}
		// Committed even after an access failure, keeping the fields put before it.
		editor.commit();
	}

	/** The kept product; fields never set read "". */
	public InsuranceInfo GetInsuranceInfo(Context context) {
		SharedPreferences p = prefs(context, INSURANCE_PREFS);
		InsuranceInfo info = new InsuranceInfo(new Source());
		try {
			for (Field f : InsuranceInfo.class.getFields()) {
				// Each public String field is overwritten from the file, replacing whatever the
				// constructor set.
				if (f.getType() == String.class)
					f.set(info, p.getString(f.getName(), ""));
			}
		} catch (IllegalAccessException e) {
		}
		return info;
	}

	// ---------------------------------------------------------------- toasts

	private static Toast showText(Context context, String text, int gravity, int yOffset) {
		// Every text toast is LENGTH_SHORT. It is already showing when returned, so a caller can
		// only cancel it.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// Gravity 0 keeps the platform's default position; a non-zero gravity also applies
		// yOffset.
		if (gravity != 0)
			toast.setGravity(gravity, 0, yOffset);
		toast.show();
		return toast;
	}

	public static Toast GetToastView(Context context, String text) {
		return showText(context, text, Gravity.CENTER, 0);
	}

	public static Toast GetToastViewBottom(Context context, String text) {
		return showText(context, text, 0, 0);
	}

	public static Toast GetToastViewTop(Context context, String text) {
		// Top centre, pushed 100 px down.
		return showText(context, text, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 100);
	}

	/** A centred toast with an icon over the text. */
	public Toast GetToastViewByImage(Context context, String text, ToastImage image) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Padding is in raw pixels, not dp.
		layout.setPadding(40, 30, 40, 30);
		layout.setBackgroundColor(0xCC000000);
		ImageView icon = new ImageView(context);
		// Any value other than success, null included, shows the alert icon.
		icon.setImageResource(image == ToastImage.success ? android.R.drawable.checkbox_on_background
				: android.R.drawable.ic_dialog_alert);
		layout.addView(icon);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(0xFFFFFFFF);
		layout.addView(textView);
		// Built with new Toast and setView rather than makeText, so this layout replaces the
		// default text view.
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return toast;
	}

	// ---------------------------------------------------------------- bitmaps

	private static BitmapFactory.Options sampled(int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel, half of ARGB_8888, and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Values below 1 become 1. A sample size of 2 halves each side and quarters the pixel
		// count.
		options.inSampleSize = Math.max(1, sampleSize);
		return options;
	}

	public static Bitmap readBitmap(Context context, int resId, int sampleSize) {
		try {
			InputStream in = context.getResources().openRawResource(resId);
			try {
				// The finally closes the stream before the result is returned. Any exception, a
				// missing resource included, becomes null.
				return BitmapFactory.decodeStream(in, null, sampled(sampleSize));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap readBitmap(Context context, String path, int sampleSize) {
		// Read through a stream of the file, as decodeFile does (an unreadable file gives null).
		try {
			// A missing file throws here and returns null. The stream is closed in finally.
			InputStream in = new java.io.FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in, null, sampled(sampleSize));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** From the image cache; when absent and download is true, fetched from url and cached. */
	public static Bitmap getBitmap(Context context, String url, boolean download) {
		if (url == null || url.equals(""))
			return null;
		ImageCache cache = new ImageCache(context);
		// Cache first: a hit, or a miss with download false, returns without touching the network.
		Bitmap bitmap = cache.getImage(url, 1);
		if (bitmap != null || !download)
			return bitmap;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Blocking I/O with 10 s connect and read timeouts, run on the caller's thread. On the
			// main thread Android throws, and the catch turns that into null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				// Decoded at full size with no sampling.
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
		// Only a decoded image is cached. A body that is not an image returns null and is not
		// cached.
		if (bitmap != null)
			cache.saveBitmap(bitmap, url, 100);
		return bitmap;
	}

	public static Bitmap getSplashBitmap(Context context, String url, boolean download) {
		return getBitmap(context, url, download);
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		// Crops the centred square: a 400x300 image gives size 300, left 50 and top 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		// ARGB_8888 keeps the alpha that the circular mask needs.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first as a mask, then SRC_IN keeps the bitmap only where that circle
		// is opaque.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}

	public static Bitmap convertAngle(Bitmap bitmap, int degree) {
		// A multiple of 360, such as -720, returns the same instance without a copy.
		if (bitmap == null || degree % 360 == 0)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// createBitmap fits the result to the rotated bounds, so a 90 degree turn swaps width and
		// height.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** The rotation a photo's EXIF orientation asks for: 0, 90, 180 or 270. */
	public static int readPictureDegree(String path) {
		try {
			// A missing tag reads as normal and gives 0. Flipped and transposed orientations also
			// give 0.
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public static Bitmap base64ToBitmap(String base64) {
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			// Bad Base64 throws and is caught; bytes that are not an image give null from
			// decodeByteArray.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	public static String bitmapToBase64(Bitmap bitmap, int quality) {
		if (bitmap == null)
			return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// DEFAULT inserts line breaks into the output.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** Shrinks each side by factor, then re-encodes as JPEG at quality. */
	public Bitmap compressImage(Bitmap image, int quality, int factor) {
		if (image == null)
			return null;
		// Example: factor 3 on 1080x1920 gives 360x640, and each side is kept at 1 px or more.
		int f = Math.max(1, factor);
		Bitmap scaled = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / f),
				Math.max(1, image.getHeight() / f), true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
		byte[] bytes = out.toByteArray();
		Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// The JPEG round trip builds the quality loss into the returned pixels. If decoding fails,
		// the scaled copy is returned without it.
		return result != null ? result : scaled;
	}

	public Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		// A drawable with no intrinsic size reports -1 and is drawn at 1x1.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/** One of the drawables background_1 .. background_7 that exist, picked at random; else null. */
	public static Bitmap getRandomBackGround(Context context) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 1; i <= 7; i++) {
			// getIdentifier returns 0 for a missing name, so absent backgrounds are skipped.
			int id = context.getResources().getIdentifier("background_" + i, "drawable",
					context.getPackageName());
			if (id != 0)
				ids.add(id);
		}
		if (ids.isEmpty())
			return null;
		// Decoded at sample size 2, so half the width and half the height.
		return readBitmap(context, ids.get(new Random().nextInt(ids.size())), 2);
	}

	/** The shrink factor for photos: larger screens take larger photos. */
	public static int GetQualityNumberByDisplay(Activity activity) {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// Example: 1080 px wide gives 3, 720 gives 2 and 480 gives 1.
		if (width >= 1080)
			return 3;
		return width >= 720 ? 2 : 1;
	}

	public static String getPhotoFileName() {
		// The quoted IMG is a literal, and names are unique only to the second.
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
	}

	// ---------------------------------------------------------------- text and dates

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String getMD5Str(String str) {
		try {
			// b & 0xFF makes the byte unsigned, so %02x always prints two digits and never a
			// negative.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xFF));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isEmpty(String str) {
		return str == null || str.equals("");
	}

	public static boolean IsNumber(String str) {
		// Digits only, at least one; "" and signs fail.
		return str != null && str.matches("\\d+");
	}

	public static boolean isMobilePhone(String mobile) {
		// Eleven digits starting with 1, for example 13812345678.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** 13812345678 -> 138****5678. */
	public static String hiddenMobile(String mobile) {
		// Anything shorter than 11 characters comes back unchanged; null gives "".
		if (mobile == null || mobile.length() < 11)
			return mobile == null ? "" : mobile;
		return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}

	/** Keeps the first and last four characters, the rest becomes '*'. */
	public static String hiddenIDNum(String idNum) {
		if (idNum == null || idNum.length() <= 8)
			return idNum == null ? "" : idNum;
		StringBuilder sb = new StringBuilder(idNum.substring(0, 4));
		// Starting at 8 makes the star count equal the length minus 8, so an 18-character id gives
		// 4 kept, 10 stars and 4 kept.
		for (int i = 8; i < idNum.length(); i++)
			sb.append('*');
		return sb.append(idNum.substring(idNum.length() - 4)).toString();
	}

	/** Query parameters of url, values as they stand (not decoded). */
	public static Map<String, String> praseUrl(String url) {
		Map<String, String> map = new HashMap<String, String>();
		int q = url.indexOf('?');
		// Without a '?', the whole string is treated as the query.
		String query = q >= 0 ? url.substring(q + 1) : url;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			// A pair with no '=', or one starting with '=', is kept whole as a key with value "".
			// A repeated key keeps its last value.
			if (eq > 0)
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			else if (!pair.equals(""))
				map.put(pair, "");
		}
		return map;
	}

	public static Date getCurrentMobileDate() {
		return new Date();
	}

	public static String getMobileDate() {
		// Local time zone and a 24-hour clock.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public static Date getAddDay(int days) {
		Calendar calendar = Calendar.getInstance();
		// Negative days go back in time. Months and years roll over, so adding 1 to the last day
		// of a month gives the next month's first day.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/** yyyy年MM月dd日 */
	public static String DateToString(Date date) {
		if (date == null)
			return "";
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
	}

	/** Reads the day from "yyyy年MM月dd日" or "yyyy-MM-dd", ignoring a time after it; null if neither. */
	public static Date StringToDate(String str) {
		if (str == null)
			return null;
		// The Chinese year, month and day marks become dashes or are dropped. The parse stops
		// after the day, so any time after it is ignored.
		String day = str.trim().replace("年", "-").replace("月", "-").replace("日", "");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Strict parsing rejects impossible days such as month 13. The ParsePosition form returns
		// null instead of throwing.
		format.setLenient(false);
		return format.parse(day, new ParsePosition(0));
	}

	public static Date CurrentDateAddDays(String date, int days) {
		Date start = StringToDate(date);
		// An unreadable start date gives null, not today plus days.
		if (start == null)
			return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(start);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/** True for a real calendar day written yyyy-MM-dd. */
	public static boolean isDate(String str) {
		// The regex forces two-digit months and days, and strict parsing then rejects values such
		// as 02-30.
		if (str == null || !str.matches("\\d{4}-\\d{2}-\\d{2}"))
			return false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		format.setLenient(false);
		return format.parse(str, new ParsePosition(0)) != null;
	}

	/** A server date ("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd ..." or "yyyy-MM-dd") in pattern; else as given. */
	public static String FormatDate(String date, String pattern) {
		if (date == null)
			return "";
		String[] inputs = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss",
				"yyyy/MM/dd", "yyyy-MM-dd" };
		for (String input : inputs) {
			ParsePosition pos = new ParsePosition(0);
			// Patterns are tried in order, and each must consume the whole trimmed string. For
			// input shaped "yyyy/MM/dd HH:mm", the slash pattern with seconds fails and the slash
			// date-only pattern stops early, so nothing matches and the input is returned.
			Date d = new SimpleDateFormat(input, Locale.CHINA).parse(date.trim(), pos);
			if (d != null && pos.getIndex() == date.trim().length())
				return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
		}
		return date;
	}

	// ---------------------------------------------------------------- device

	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No service or no active network gives false.
		return info != null && info.isConnected();
	}

	/** The device id; without permission (or on newer systems) the Android id. */
	public static String getPhoneIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw without the phone permission, and the catch then falls through
			// to the Android id.
			String imei = tm.getDeviceId();
			if (imei != null && !imei.equals(""))
				return imei;
		} catch (Exception e) {
		}
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// With no id at all, the result is "".
		return androidId == null ? "" : androidId;
	}

	/** The UMENG_CHANNEL meta-data of the manifest, else DEFAULT_CHANNEL. */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Meta-data of any type is turned into a string, so a numeric channel also works.
			if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null)
				return ai.metaData.get("UMENG_CHANNEL").toString();
		} catch (Exception e) {
		}
		// Also the result when the package lookup fails.
		return DEFAULT_CHANNEL;
	}

	public static String getAppVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/** The first non-loopback IPv4 address of this device, or "". */
	public static String getIpv4Address() {
		try {
			// Interfaces and addresses are tried in system order, and the first IPv4 address that
			// is not loopback wins.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static void HideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing without the service or a view.
		if (imm != null && view != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void vibrator(Context context) {
		// Vibrates for 100 ms. A missing service or permission is swallowed by the catch.
		try {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
		} catch (Exception e) {
		}
	}

	/** Counts an event with Umeng, one label per map value. */
	public static void onEvent(Context context, String eventId, Map<String, String> map, long value) {
		// Sends one event per map value, with the value as its label. Map keys are not sent.
		for (String label : map.values())
			MobclickAgent.onEvent(context, eventId, label);
	}
}
