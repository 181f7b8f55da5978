/*
 * Runs the account flows as a user would, from the first launch through the guide to Main, against
 * WebServiceStandIn. Steps press views and type into fields named by their ids. The helpers chain:
 * main, then register, then registeredAndSignedOut. Each returns the activity the last press left
 * on screen. SMS codes are read from WebServiceStandIn, and offline is called only near a test's
 * end.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nornezo.android.utils.Utils;
import nornezo.app.guide.RegisterTipsGuide;
import nornezo.standin.WebServiceStandIn;

/** The account jobs, each from the app's start, by taps and typing, against the stand-in. */
@RunWith(InstonyTestRunner.class)
public class AccountJobsTest extends StandInTest {
	/**
	 * The only mobile these flows use; register and login both type it.
	 */
	static final String MOBILE = "13800000001";

	/**
	 * Reads Robolectric's latest toast text, so each check must follow the action that raised it.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String member(Activity a) {
		// Empty once signed out, which is how the tests check a logout.
		return new Utils().GetLocalMemberInfo(a).memberId;
	}

	/** The app's start on a first run: the guide, skipped to Main. */
	static Activity main() throws Exception {
		// On a first run the launch ends on RegisterTipsGuide, and skipping leads on to Main.
		Activity guide = AppStart.follow(AppStart.launch(), 5);
		assertEquals(RegisterTipsGuide.class, guide.getClass());
		return AppStart.follow(AppStart.tap(guide, "btnskip"), 3);
	}

	/** Registers MOBILE with that password through Register, then signs out from Main's menu. */
	static Activity registeredAndSignedOut(String password) throws Exception {
		// register leaves the app on Main with the member signed in. Main's tvloginout then opens
		// Login.
		Activity a = register(main(), password);
		a = AppStart.press(a, "tvloginout");
		assertEquals(Login.class, a.getClass());
		return a;
	}

	static Activity register(Activity main, String password) throws Exception {
		Activity a = AppStart.press(main, "tvregister");
		AppStart.type(a, "registerPhone", MOBILE);
		// The code is requested before it is typed, because lastCode only knows codes that were
		// sent.
		a = AppStart.press(a, "btngetcode");
		AppStart.type(a, "registerCode", WebServiceStandIn.lastCode(MOBILE));
		AppStart.type(a, "registerPassword", password);
		AppStart.type(a, "registerConfirmPassword", password);
		// Returns the screen shown after registering, which is Main in the tests below.
		return AppStart.press(a, "btnregister");
	}

	static Activity login(Activity login, String password) throws Exception {
		AppStart.type(login, "loginUserNameEdit", MOBILE);
		AppStart.type(login, "loginPasswordEdit", password);
		return AppStart.press(login, "loginbtn");
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Changes the application-wide ConnectivityManager, so every later call in the same test
		// sees no network.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void passwordLoginReturnsToTheScreenThatAsked() throws Exception {
		// Going back from Login returns to Main with no member stored.
		Activity a = AppStart.press(registeredAndSignedOut("secret1"), "btnback");
		assertEquals(Main.class, a.getClass());
		assertEquals("", member(a));
		// While signed out, the account row rl5 opens Login instead of PersonalInfo.
		a = AppStart.press(a, "rl5");
		assertEquals(Login.class, a.getClass());
		a = login(a, "secret1");
		// After login the app continues to the screen that asked for it, PersonalInfo, not Main.
		assertEquals(PersonalInfo.class, a.getClass());
		assertEquals("10001", member(a));
		// The login stores the typed mobile and the login type local in these preferences.
		SharedPreferences login = a.getSharedPreferences("SHARE_LOGIN_TAG", 0);
		assertEquals(MOBILE, login.getString("LOGIN_USERNAME", ""));
		assertEquals("local", login.getString("SHARE_LOGIN_LOGINTYPE", ""));
	}

	@Test
	public void loginChecksAndRefusals() throws Exception {
		Activity a = AppStart.press(main(), "tvlogin");
		AppStart.press(a, "loginbtn");
		// All failed checks arrive in one toast, joined by newlines.
		assertEquals("请输入手机号码\n密码不能为空", toast());
		AppStart.type(a, "loginUserNameEdit", "12345");
		AppStart.type(a, "loginPasswordEdit", "12345");
		AppStart.press(a, "loginbtn");
		assertEquals("手机号码格式不正确\n密码长度不能少于6位", toast());
		login(a, "secret1");
		// Well-formed input for a number never registered is refused by the server.
		assertEquals("该手机号码尚未注册", toast());
		offline();
		// Offline, the app stays on Login and shows the connection failure.
		assertEquals(Login.class, login(a, "secret1").getClass());
		assertEquals("连接失败:请检查您的网络连接!", toast());
	}

	@Test
	public void smsLogin() throws Exception {
		Activity a = AppStart.press(registeredAndSignedOut("secret1"), "tvdynamiclogin");
		assertEquals(DynamicLogin.class, a.getClass());
		AppStart.type(a, "loginUserNameEdit", MOBILE);
		AppStart.press(a, "btngetcode");
		assertEquals("动态短信密码已发送!", toast());
		// The code is required before it is checked.
		AppStart.press(a, "loginbtn");
		assertEquals("动态密码不能为空", toast());
		AppStart.type(a, "loginPasswordEdit", "000000");
		AppStart.press(a, "loginbtn");
		// A wrong code is refused by the server. The right one leads to Main with the member
		// stored.
		assertEquals("验证码错误", toast());
		AppStart.type(a, "loginPasswordEdit", WebServiceStandIn.lastCode(MOBILE));
		a = AppStart.press(a, "loginbtn");
		assertEquals(Main.class, a.getClass());
		assertEquals("10001", member(a));
	}

	@Test
	public void registerThenTheNumberIsTaken() throws Exception {
		Activity a = AppStart.press(main(), "tvregister");
		AppStart.press(a, "btnregister");
		// Empty fields are all reported together, as on the login screen.
		assertEquals("请输入手机号码\n请输入验证码\n密码不能为空\n确认密码不能为空", toast());
		AppStart.type(a, "registerPhone", MOBILE);
		AppStart.type(a, "registerCode", "123456");
		AppStart.type(a, "registerPassword", "secret1");
		AppStart.type(a, "registerConfirmPassword", "secret2");
		AppStart.press(a, "btnregister");
		// The mismatch is caught before any code is requested.
		assertEquals("两次输入的密码不一致", toast());
		AppStart.type(a, "registerConfirmPassword", "secret1");
		AppStart.press(a, "btngetcode");
		assertEquals("验证码已发送!", toast());
		AppStart.type(a, "registerCode", WebServiceStandIn.lastCode(MOBILE));
		a = AppStart.press(a, "btnregister");
		assertEquals(Main.class, a.getClass());
		assertEquals("10001", member(a));
		// Registering also stores the mobile in the local member info.
		assertEquals(MOBILE, new Utils().GetLocalMemberInfo(a).mobile);

		// Signs out and opens registration again for the same number.
		a = AppStart.press(AppStart.press(a, "tvloginout"), "tvregister");
		AppStart.type(a, "registerPhone", MOBILE);
		AppStart.press(a, "btngetcode");
		// A taken number is refused as early as the code request.
		assertEquals("该手机号码已注册", toast());
		offline();
		AppStart.press(a, "btngetcode");
		assertEquals("连接失败:请检查您的网络连接!", toast());
	}

	@Test
	public void forgottenPasswordIsResetThenLogsIn() throws Exception {
		Activity a = AppStart.press(registeredAndSignedOut("secret1"), "tvforgotpassword");
		assertEquals(ForgotPassword.class, a.getClass());
		AppStart.type(a, "registerPhone", MOBILE);
		AppStart.press(a, "btngetcode");
		assertEquals("验证码已发送!", toast());
		AppStart.type(a, "registerCode", "000000");
		AppStart.type(a, "registerPassword", "secret3");
		AppStart.type(a, "registerConfirmPassword", "secret3");
		AppStart.press(a, "btnregister");
		// With a wrong code, the password stays unchanged.
		assertEquals("验证码错误", toast());
		AppStart.type(a, "registerCode", WebServiceStandIn.lastCode(MOBILE));
		a = AppStart.press(a, "btnregister");
		// A reset returns to Login, and from then on only the new password works.
		assertEquals("登录密码重设成功!", toast());
		assertEquals(Login.class, a.getClass());
		login(a, "secret1");
		assertEquals("密码错误", toast());
		a = login(a, "secret3");
		assertEquals(Main.class, a.getClass());
		assertEquals("10001", member(a));
	}

	@Test
	public void passwordChangedFromTheAccountPage() throws Exception {
		// While signed in, Main's rl5 opens PersonalInfo, whose tvpassword leads to
		// ModifyPassword.
		Activity a = AppStart.press(AppStart.press(register(main(), "secret1"), "rl5"), "tvpassword");
		assertEquals(ModifyPassword.class, a.getClass());
		AppStart.type(a, "txtOPassword", "secret9");
		AppStart.type(a, "txtNewPassword", "secret2");
		AppStart.type(a, "txtConfirmNewPassword", "secret3");
		AppStart.press(a, "btnupdatepassword");
		// The two new passwords are compared before the old one is checked.
		assertEquals("两次输入的新密码不一致", toast());
		AppStart.type(a, "txtConfirmNewPassword", "secret2");
		AppStart.press(a, "btnupdatepassword");
		assertEquals("原密码错误", toast());
		AppStart.type(a, "txtOPassword", "secret1");
		AppStart.press(a, "btnupdatepassword");
		assertEquals("您的登录密码修改成功!", toast());
		// After going back, tvloginoutmenu signs out and clears the member.
		a = AppStart.press(AppStart.press(a, "btnback"), "tvloginoutmenu");
		assertEquals(Login.class, a.getClass());
		assertEquals("", member(a));
		login(a, "secret1");
		assertEquals("密码错误", toast());
		// After the change, only the new password logs in.
		assertEquals(Main.class, login(a, "secret2").getClass());
	}

	@Test
	public void logoutFromEachMenu() throws Exception {
		Activity a = register(main(), "secret1");
		// Each row pairs with the screen at the same index in screens.
		String[] rows = { "rl2", "rl3", "rl5", "rl6", "rl8", "rl9" };
		Class<?>[] screens = { Tips.class, InsureCard.class, PersonalInfo.class, More.class, FriendList.class, Link.class };
		for (int i = 0; i < rows.length; i++) {
			Activity screen = AppStart.press(a, rows[i]);
			assertEquals(screens[i], screen.getClass());
			a = AppStart.press(screen, "tvloginout");
			// The row id is the assertion message, so a failure names the menu it came from.
			assertEquals(rows[i], Login.class, a.getClass());
			assertEquals(rows[i], "", member(a));
			// After a logout from a menu, login leads back to Main. This differs from the rl5
			// flow, which returns to PersonalInfo.
			a = login(a, "secret1");
			assertEquals(Main.class, a.getClass());
		}
		// Main's own tvloginout signs out just as the menus do.
		a = AppStart.press(a, "tvloginout");
		assertEquals(Login.class, a.getClass());
		assertEquals("", member(a));
	}
}
