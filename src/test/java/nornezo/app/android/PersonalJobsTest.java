/*
 * Robolectric tests that drive the account page (PersonalInfo) and the screens its rows open,
 * starting each time from a fresh app launch through the AppStart helpers. signedInPersonalInfo
 * registers and signs in a member through MemberWebService, then walks from Main to the account
 * page, and every test begins there. The helpers opens, input, fill and answer act as the user and
 * the system: they tap rows, type into the shared input screen, touch profile fields and play the
 * camera or crop app, then hand each result back with receiveResult. No network is simulated by
 * clearing the ConnectivityManager's active network.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;
import nornezo.standin.WebServiceStandIn;

/** The account page and what its rows open. */
@RunWith(InstonyTestRunner.class)
public class PersonalJobsTest extends StandInTest {
	/**
	 * Phone number used to register and sign in; the account page must show it.
	 */
	static final String MOBILE = "13912345678";
	/**
	 * The Robolectric application; its shadow records every started activity, which the tests read
	 * back with getNextStartedActivity.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** From the start: the guide skipped, a member registered and signed in, Main's row 5: the account page. */
	static Activity signedInPersonalInfo() throws Exception {
		Activity guide = AppStart.follow(AppStart.launch(), 5);
		AppStart.follow(AppStart.tap(guide, "btnskip"), 2);
		MemberWebService ws = new MemberWebService(guide);
		ws.SendMessageCode(MOBILE, "0");
		// Registration needs the SMS code that SendMessageCode produced, so it is read back from
		// WebServiceStandIn.lastCode for the same number.
		ws.UserRegister(MOBILE, "secret1", WebServiceStandIn.lastCode(MOBILE));
		assertEquals("true", ws.UserLogin(MOBILE, "secret1", guide));
		// Sign-in must report "true" first, so this second launch reaches Main as a signed-in
		// member; its rl5 row then opens the account page.
		Activity main = AppStart.follow(AppStart.launch(), 8);
		return AppStart.follow(AppStart.tap(main, "rl5"), 2);
	}

	/** Taps the row and gives the screen that it starts. */
	Intent opens(Activity screen, String row) {
		AppStart.tap(screen, row);
		// Returns and removes the next recorded start, so each call sees only the screen that this
		// tap opened.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Depth-first search for the first TextView, buttons included, whose text equals the given
	 * text; it gives null when nothing matches.
	 */
	static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Types into the input screen's field and taps its confirm button. */
	static void input(Activity screen, String text) {
		View root = screen.findViewById(android.R.id.content);
		// Relies on the input screen's layout: the content's first child is a group whose second
		// child is the text field. Another layout makes these casts fail.
		EditText field = (EditText) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(1);
		field.setText(text);
		// The confirm button is found by its label; if no view has that text, withText gives null
		// and the click throws.
		withText(root, "确定").performClick();
	}

	@Test
	public void theAccountPageShowsTheMemberAndEachRowReachesItsScreen() throws Exception {
		Activity info = signedInPersonalInfo();
		assertEquals(PersonalInfo.class, info.getClass());
		String shown = AppStart.text(info.getWindow().getDecorView());
		// A new member has no nickname, so the page shows the number together with the prompt to
		// set one.
		assertTrue(shown, shown.contains(MOBILE) && shown.contains("请设置昵称"));
		// Each pair is a view id name and the simple class name of the activity that tapping it
		// must start.
		String[][] rows = { { "prlnickname", "PersonalData" }, { "tvpersonalinfo", "UpdatePersonalInfo" },
				{ "tvpassword", "ModifyPassword" }, { "tvinsurancepeople", "InsurancePeopleList" },
				{ "tvinstonybalance", "InstonyBalance" }, { "tvinstonycash", "InstonyCash" },
				{ "tvgesturemanage", "GestureManage" }, { "rl1", "Main" }, { "rl2", "Tips" }, { "rl3", "InsureCard" },
				{ "rl4", "Coupon" }, { "rl6", "More" }, { "rl8", "FriendList" }, { "rl9", "Link" } };
		for (String[] row : rows) {
			// Every row is tapped on a freshly shown account page, so an earlier tap cannot leave
			// the page in another state.
			Intent next = opens(AppStart.show(new Intent(app, PersonalInfo.class)), row[0]);
			assertEquals(row[0], "nornezo.app.android." + row[1], next.getComponent().getClassName());
		}
		AppStart.tap(info, "tvloginoutmenu");
		// Tapping the logout menu entry on its own does not sign the member out.
		assertTrue(Utils.isSign(app));
	}

	@Test
	public void theFirstMenuTapOpensTheMenuAndBackClosesItBeforeCountingAsAnExitPress() throws Exception {
		Activity info = signedInPersonalInfo();
		// One ACTION_DOWN back event is reused for all three presses.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		AppStart.tap(info, "btnshowleftlist");
		assertEquals(View.VISIBLE, info.findViewById(R.id.fl1).getVisibility());
		// The first back press only hides the open fl1 menu.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(View.INVISIBLE, info.findViewById(R.id.fl1).getVisibility());
		// The second press leaves the menu hidden and shows the press-again-to-exit toast.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(View.INVISIBLE, info.findViewById(R.id.fl1).getVisibility());
		assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
		// Only the third press finishes the screen.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(info.isFinishing());
	}

	@Test
	public void theNicknameIsCheckedThenSavedAtTheServiceAndShown() throws Exception {
		Activity data = AppStart.show(opens(signedInPersonalInfo(), "prlnickname"));
		Intent ask = opens(data, "prlnickname");
		Activity input = AppStart.show(ask);
		// Worked cases: "a" has 1 character and is too short, "abcdefghijk" has 11 and is too
		// long, and "ab c!" has the right length but contains a space and '!', so each gets its
		// own toast.
		String[][] refused = { { "a", "昵称过短!" }, { "abcdefghijk", "昵称过长!" }, { "ab c!", "昵称只能为中文、英文字母、数字和下划线!" } };
		for (String[] nick : refused) {
			input(input, nick[0]);
			assertEquals(nick[1], ShadowToast.getTextOfLatestToast());
		}
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// The current network is kept so that it can be restored; with null, the app sees no
		// connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		input(input, "小明_01");
		AppStart.follow(input, 1);
		assertEquals("连接失败:请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);
		input(input, "小明_01");
		AppStart.follow(input, 2);
		assertTrue(input.isFinishing());
		// Reloads the member from the service by the id from Utils.JM, so the local nickname
		// reflects what the service saved.
		new MemberWebService(app).GetMemberInfoByMemberID(Utils.JM(new Utils().GetLocalMemberInfo(app).memberId), input);
		assertEquals("小明_01", new Utils().getNickName(app));
		// Passes the input screen's result back to the profile screen, as the system would, so it
		// can show the new nickname.
		shadowOf(data).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		assertTrue(AppStart.text(data.getWindow().getDecorView()).contains("小明_01"));
		// Going back starts a new account page, which must also show the saved nickname.
		Activity again = AppStart.show(opens(data, "btnback"));
		assertTrue(AppStart.text(again.getWindow().getDecorView()).contains("小明_01"));
	}

	/** The camera stands in as the file that the test writes where the app asked for the picture. */
	static void answer(Activity screen, Intent ask, String uriExtra) throws Exception {
		// The app's output Uri is written through its path, so it must be a file Uri.
		Uri out = ask.getParcelableExtra(uriExtra);
		try (FileOutputStream file = new FileOutputStream(out.getPath())) {
			// A 40×40 bitmap saved as JPEG at quality 90 gives the app a real image file to read.
			android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file);
		}
		// RESULT_OK with an empty intent; the app must read the picture from the file it named,
		// not from the result data.
		shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void theAvatarIsTakenCroppedAndUploaded() throws Exception {
		PersonalData data = (PersonalData) AppStart.show(opens(signedInPersonalInfo(), "prlnickname"));
		AppStart.tap(data, "prlheadselect");
		// The take-photo button belongs to the chooser that the prlheadselect tap opened.
		data.takePhotoButton.performClick();
		Intent camera = shadowOf(app).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		answer(data, camera, MediaStore.EXTRA_OUTPUT);
		Intent crop = shadowOf(app).getNextStartedActivity();
		// The crop request must ask for an output 500 pixels wide.
		assertEquals(500, crop.getIntExtra("outputX", 0));
		answer(data, crop, MediaStore.EXTRA_OUTPUT);
		assertTrue(data.uploadDialog.isShowing());
		AppStart.follow(data, 2);
		assertEquals("头像更换成功", ShadowToast.getTextOfLatestToast());
		// PersonalData sets result code 9 for its caller once the upload succeeds.
		assertEquals(9, shadowOf(data).getResultCode());
		assertTrue(!data.uploadDialog.isShowing());
	}

	@Test
	public void aFailedAvatarUploadSaysSo() throws Exception {
		PersonalData data = (PersonalData) AppStart.show(opens(signedInPersonalInfo(), "prlnickname"));
		AppStart.tap(data, "prlheadselect");
		data.pickPhotoButton.performClick();
		Intent gallery = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is cut before the picture is picked, so the later upload fails.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Only this file's Uri is handed over; the file itself is never written, and the crop step
		// writes its own output.
		java.io.File picture = new java.io.File(app.getCacheDir(), "picked.jpg");
		shadowOf(data).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The next started activity is the crop request that follows the pick.
		answer(data, shadowOf(app).getNextStartedActivity(), MediaStore.EXTRA_OUTPUT);
		AppStart.follow(data, 2);
		assertEquals("头像更换失败!", ShadowToast.getTextOfLatestToast());
		assertTrue(!data.uploadDialog.isShowing());
	}

	/** Touches the profile's field, types into the input screen that it opens and hands the value back. */
	void fill(Activity profile, String field, String value) throws Exception {
		View view = profile.findViewById(profile.getResources().getIdentifier(field, "id", profile.getPackageName()));
		// The field is reached by dispatching a bare ACTION_UP touch at 0,0 rather than a click.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent ask = shadowOf(app).getNextStartedActivity();
		Activity input = AppStart.show(ask);
		input(input, value);
		shadowOf(profile).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
	}

	@Test
	public void theProfileIsCompletedFromTheQRCodePromptThenMyQRCodeShowsAndRefreshes() throws Exception {
		Activity info = signedInPersonalInfo();
		AppStart.tap(info, "tvmyqrcode");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("使用互助码前请先完善个人信息！", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper so that the start posted by the dialog button takes place.
		shadowOf(Looper.getMainLooper()).idle();
		Activity profile = AppStart.show(shadowOf(app).getNextStartedActivity());
		AppStart.tap(profile, "btnsave");
		// Saving with empty fields is refused with the toast asking for the true name.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(profile.getText(R.string.suggust_trueName)));
		fill(profile, "txttrueName", "张三");
		// Worked example: characters 7 to 14 of the ID number, 19900307, give the birthday
		// 1990年03月07日, and the 17th character, 3, is odd, which gives 男.
		fill(profile, "txtdocument", "110101199003071234");
		assertEquals("1990年03月07日男", ((TextView) profile.findViewById(R.id.txtbirthday)).getText() + ""
				+ ((TextView) profile.findViewById(R.id.txtsex)).getText());
		AppStart.tap(profile, "btnsave");
		AppStart.follow(profile, 10);
		assertTrue(ShadowToast.getTextOfLatestToast(), profile.isFinishing());
		MemberInfo member = new Utils().GetLocalMemberInfo(app);
		// The saved member gets the name, the ID card as document type and the sex derived from
		// the number.
		assertEquals("张三身份证男", member.realName + member.documentType + member.sex);

		AppStart.tap(info, "tvmyqrcode");
		MyQRCode qr = (MyQRCode) AppStart.follow(AppStart.show(shadowOf(app).getNextStartedActivity()), 1);
		// The QR URL is the fixed prefix followed by a DES-encoded payload, which decodes with the
		// shared keys to JM(memberId)##…##android.
		String plain = DesUtils.decode(qr.qrCodeUrl.substring(Parameters.getQRCodeUrl().length()), Parameters.getKeys());
		assertTrue(plain, plain.startsWith(Utils.JM(member.memberId) + "##") && plain.endsWith("##android"));
		assertNotNull(qr.qrImage.getDrawable());
		// encodedUrl is read as a number: after 118 s it is below 2, and 2 s later it is back
		// above 110, so the count runs out and restarts.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(118));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(qr.encodedUrl, Double.parseDouble(qr.encodedUrl) < 2);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(qr.encodedUrl, Double.parseDouble(qr.encodedUrl) > 110);
		AppStart.tap(qr, "btnback");
		// Going back starts the account page again.
		assertEquals(PersonalInfo.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBalanceIsQueriedAndShown() throws Exception {
		Activity balance = AppStart.follow(AppStart.show(opens(signedInPersonalInfo(), "tvinstonybalance")), 2);
		assertEquals(InstonyBalance.class, balance.getClass());
		// A newly registered member's balance shows as "0".
		assertEquals("0", ((TextView) balance.findViewById(R.id.tvbalance)).getText().toString());
		AppStart.tap(balance, "btnback");
		assertEquals(PersonalInfo.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no network, freshly showing the balance screen gives the connection-failure toast.
		AppStart.follow(AppStart.show(new Intent(app, InstonyBalance.class)), 2);
		assertEquals("连接失败:请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
	}
}
