/*
 * Drives the home screens from end to end: the start sequence into Main, its side menu, the update
 * prompt, pushed notices, the Tips pages, More and BaiduGame. Each test sets up members, messages
 * or orders through MemberWebService, launches or shows a screen through AppStart, then checks
 * views, toasts, dialogs and the intents started. Started intents come from one application-wide
 * queue, so each next() call takes one off it and the order of taps decides what it returns.
 * WebServiceStandIn.latestVersion is static and shared with other tests, so the test that changes
 * it sets it back.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;
import nornezo.standin.WebServiceStandIn;

/** The start, Main with its menu and update, pushed notices, Tips, More, BaiduGame. */
@RunWith(InstonyTestRunner.class)
public class HomeJobsTest extends StandInTest {

	/**
	 * Robolectric's application, the context passed to MemberWebService and Utils throughout.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	/** Registers a member at the stand-in and gives its id. */
	String register(String mobile) throws Exception {
		MemberWebService ws = new MemberWebService(app);
		ws.SendMessageCode(mobile, "0");
		// The register reply is JSON whose Message field is itself a JSON string, so it is parsed
		// twice to reach memberid; the code passed is the last one SendMessageCode sent to that
		// mobile.
		return new JSONObject(new JSONObject(ws.UserRegister(mobile, "secret1", WebServiceStandIn.lastCode(mobile)))
				.getString("Message")).getString("memberid");
	}

	Intent next() {
		// Robolectric removes the intent it returns, so two calls in a row give two different
		// starts, or null once none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void aSignedInStartRefreshesTheMemberAndMainShowsTheBadgeAndTheSaleCountdown() throws Exception {
		Activity start = ProductJobsTest.main(null);
		register("13600000002");
		String me = register("13600000001");
		MemberWebService ws = new MemberWebService(app);
		assertEquals("true", ws.UserLogin("13600000002", "secret1", start));
		ws.PushMessageToSingle(me, "你好", "", "1");
		// Signing in as me last makes it the member the start refreshes, so the nickname, the
		// pushed message and the order all belong to it.
		assertEquals("true", ws.UserLogin("13600000001", "secret1", start));
		ws.UpdateNickNamePicture(Utils.JM(me), "小明", "");
		ws.CheckIsOrder(Utils.JM(me), "1002");

		Main main = (Main) AppStart.follow(AppStart.launch(), 8);
		assertEquals("小明", new Utils().getNickName(app));
		assertEquals(View.VISIBLE, main.cardNumberText.getVisibility());
		// One message was pushed to me, so the badge reads 1.
		assertEquals("1", main.cardNumberText.getText().toString());
		assertTrue(main.timerOffset > 0);
		// The first back press only shows the toast; the second one, right after it, finishes
		// Main.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutANetworkMainShowsTheRetryImage() throws Exception {
		ProductJobsTest.main(null);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored after the start without one.
		android.net.NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity main = AppStart.follow(AppStart.launch(), 5);
		assertEquals(View.VISIBLE, main.findViewById(R.id.imgnonetwork).getVisibility());
		shadowOf(cm).setActiveNetworkInfo(net);
		// With the network back, tapping the retry image loads Main's content.
		AppStart.follow(AppStart.tap(main, "imgnonetwork"), 8);
		assertTrue(AppStart.text(main.getWindow().getDecorView()).contains("手机碎屏险"));
	}

	@Test
	public void theSideMenuRowsOpenTheirScreensOrLogin() throws Exception {
		Activity main = ProductJobsTest.main(null);
		AppStart.tap(main, "btnshowleftlist");
		// While signed out, each of these rows and the login text lead to Login instead of their
		// own screen.
		for (String row : new String[] { "rl2", "rl3", "rl4", "rl5", "rl8", "rl9", "tvlogin" }) {
			AppStart.tap(main, row);
			assertEquals(row, Login.class.getName(), next().getComponent().getClassName());
		}
		AppStart.tap(main, "rl6");
		// rl6 is the one row that opens its own screen while signed out.
		Activity more = AppStart.show(next());
		assertEquals(More.class, more.getClass());
		AppStart.tap(more, "rl3");
		assertEquals(Login.class.getName(), next().getComponent().getClassName());

		register("13600000003");
		assertEquals("true", new MemberWebService(app).UserLogin("13600000003", "secret1", main));
		// A fresh launch after signing in, so Main reads the signed-in state.
		main = AppStart.follow(AppStart.launch(), 5);
		String[][] rows = { { "rl2", "Tips" }, { "rl3", "InsureCard" }, { "rl4", "Coupon" }, { "rl5", "PersonalInfo" },
				{ "rl8", "FriendList" }, { "rl9", "Link" } };
		for (String[] row : rows) {
			AppStart.tap(main, row[0]);
			// The expected class is built from the app package and the row's screen name, e.g. rl2
			// gives nornezo.app.android.Tips.
			assertEquals(row[0], "nornezo.app.android." + row[1], next().getComponent().getClassName());
		}
		Activity tips = AppStart.show(new Intent(app, Tips.class).putExtra("showtype", "7"));
		AppStart.tap(tips, "rl6");
		assertEquals(More.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void theUpdateCheckDownloadsThePackageAndAsksToInstallIt() throws Exception {
		ProductJobsTest.main(null);
		// Higher than the installed version, so the start asks to update; the value is reset in
		// finally because later tests read the same static field.
		WebServiceStandIn.latestVersion = "9.9";
		try {
			Activity main = AppStart.follow(AppStart.launch(), 5);
			// Declining the update closes Main instead of letting it carry on.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertTrue(AppStart.follow(main, 1).isFinishing());

			main = AppStart.follow(AppStart.launch(), 5);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(ask).getMessage().toString().contains("9.9"));
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = null;
			// The download thread starts the installer, then finishes Main: wait for both.
			for (int i = 0; i < 100 && (install == null || !main.isFinishing()); i++) {
				// Each round advances the main looper by 100 ms of simulated time and then sleeps
				// 50 ms of real time so the download thread can progress; the 100 rounds bound the
				// wait.
				shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(50);
				// next() is called only until the installer intent is found, so a later start is
				// not taken in its place.
				if (install == null)
					install = next();
			}
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			// The MIME type Android uses for an installable package.
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(main.isFinishing());
		} finally {
			WebServiceStandIn.latestVersion = "1.0";
		}
	}

	@Test
	public void aPushedNoticeOpensShowNotifyAndGoesBackToSplash() throws Exception {
		// A showtype of 1 with a url is the pushed-notice entry: Splash passes it on to
		// ShowNotify.
		Activity notice = AppStart.follow(AppStart.show(new Intent(app, Splash.class).putExtra("showtype", "1")
				.putExtra("url", "http://127.0.0.1/page/notice")), 5);
		assertEquals(ShowNotify.class, notice.getClass());
		AppStart.tap(notice, "btnback");
		assertEquals(Splash.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void tipsPagesLoadTheirPageByShowtype() throws Exception {
		// Each of these showtypes must load an http URL into the page's WebView.
		for (String type : new String[] { "3", "15", "16", "17" }) {
			Activity tips = AppStart.show(new Intent(app, Tips.class).putExtra("showtype", type));
			String url = shadowOf((android.webkit.WebView) tips.findViewById(R.id.webview)).getLastLoadedUrl();
			assertTrue(type + " " + url, url != null && url.startsWith("http://"));
		}
	}

	@Test
	public void moreShowsAboutAndSendsFeedback() throws Exception {
		Activity more = AppStart.show(new Intent(app, More.class));
		AppStart.tap(more, "tvhelp");
		// Help opens a page with showtype 16, one of the Tips types checked above.
		assertEquals("16", next().getStringExtra("showtype"));
		AppStart.tap(more, "tvinsurancecloud");
		assertEquals(Login.class.getName(), next().getComponent().getClassName());
		AppStart.tap(more, "tvaboutus");
		Activity about = AppStart.show(next());
		assertTrue(AppStart.text(about.getWindow().getDecorView()).contains(Utils.getAppVersionName(app)));
		AppStart.tap(more, "tvsuggest");
		Activity suggest = AppStart.show(next());
		// Empty feedback is refused with a toast before anything is sent.
		AppStart.tap(suggest, "btnsend");
		assertEquals(app.getString(R.string.suggest_feedback), ShadowToast.getTextOfLatestToast());
		AppStart.type(suggest, "etfeedback", "希望增加更多产品");
		AppStart.follow(AppStart.tap(suggest, "btnsend"), 3);
		assertEquals("反馈信息提交成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void baiduGameOpensFromThePartnerAppAndAsksBeforeLeaving() throws Exception {
		Intent outside = new Intent().setClassName(app.getPackageName(), BaiduGame.class.getName());
		// The activity is exported, which is what lets another app start it by class name as done
		// here.
		assertTrue(app.getPackageManager().resolveActivity(outside, 0).activityInfo.exported);
		Activity game = AppStart.follow(AppStart.show(outside), 2);
		String url = shadowOf((android.webkit.WebView) game.findViewById(R.id.webview1)).getLastLoadedUrl();
		String member = Utils.JM(new Utils().GetLocalMemberInfo(app).memberId);
		// The URL starts with the BaiduGame base, then Utils.JM of the member id, then &f=.
		assertTrue(url, url.startsWith(nornezo.android.data.Parameters.getBaiduGameUrl() + member + "&f="));
		AppStart.tap(game, "btnback");
		// Back does not leave at once; it first shows a confirmation dialog.
		assertEquals("确认要放弃领取碎屏险吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
