/*
 * Drives the app under Robolectric from launch to Main, taps product pictures in the ll3 list and
 * checks which screen each tap opens, what it shows, and where its buy, claim and back buttons
 * lead. Every tap is followed by AppStart.follow with a step count, which runs the app until the
 * next screen is reached. main, product, shown and tap are shared by the tests. When main is given
 * a mobile, it first registers and signs that mobile in against WebServiceStandIn, so the screens
 * that follow see a member.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.zxing.activity.CaptureActivity;

import nornezo.android.data.MemberWebService;
import nornezo.app.guide.RegisterTipsGuide;
import nornezo.standin.WebServiceStandIn;

/** The category page, tomorrow's preview, a product's detail and what its buy button starts. */
@RunWith(InstonyTestRunner.class)
public class ProductJobsTest extends StandInTest {

	/** From the start to Main (the guide skipped), signed in first when a mobile is given. */
	static Activity main(String mobile) throws Exception {
		// A first run lands on RegisterTipsGuide; skipping it ends on Main in both cases, which
		// the assertion below requires.
		Activity a = AppStart.follow(AppStart.launch(), 5);
		if (a instanceof RegisterTipsGuide)
			a = AppStart.follow(AppStart.tap(a, "btnskip"), 3);
		if (mobile != null) {
			MemberWebService ws = new MemberWebService(a);
			// The code must be sent first, because UserRegister needs it and
			// WebServiceStandIn.lastCode reads back what was sent to this mobile.
			ws.SendMessageCode(mobile, "0");
			ws.UserRegister(mobile, "secret1", WebServiceStandIn.lastCode(mobile));
			// UserLogin answers the string true on success; launching again afterwards starts Main
			// with the stored member.
			assertEquals("true", ws.UserLogin(mobile, "secret1", a));
			a = AppStart.follow(AppStart.launch(), 5);
		}
		assertEquals(Main.class, a.getClass());
		return AppStart.follow(a, 4);
	}

	/** Taps the n-th product of a list (its picture), as a user does, and follows to the next screen. */
	static Activity product(Activity list, int id, int n) throws Exception {
		// getChildAt returns null for an index past the list's end, so a short list fails here
		// with a NullPointerException rather than an assertion.
		View row = ((ViewGroup) list.findViewById(id)).getChildAt(n);
		row.findViewById(R.id.imageproduct).performClick();
		return AppStart.follow(list, 3);
	}

	static String shown(Activity a) {
		return AppStart.text(a.getWindow().getDecorView());
	}

	static Activity tap(Activity a, String id) throws Exception {
		return AppStart.follow(AppStart.tap(a, id), 3);
	}

	@Test
	public void aFreeProductShowsItsPriceAndItsGrabButtonLeadsToLoginOrToTheCard() throws Exception {
		// Row 0 of ll3 is the free product; with nobody signed in its buy button must lead to
		// Login.
		Activity detail = product(main(null), R.id.ll3, 0);
		assertEquals(ProductDetail.class, detail.getClass());
		String shown = shown(detail);
		assertTrue(shown, shown.contains("手机碎屏险") && shown.contains("免费") && !shown.contains("99"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btnbuy).getVisibility());
		assertEquals(Login.class, tap(detail, "btnbuy").getClass());

		// With a mobile signed in, the same buy tap opens RobSuccess, whose title repeats the
		// product name.
		detail = product(main("13700000001"), R.id.ll3, 0);
		Activity card = tap(detail, "btnbuy");
		assertEquals(RobSuccess.class, card.getClass());
		assertEquals("手机碎屏险", ((TextView) card.findViewById(R.id.tvtitle)).getText().toString());
		// A fresh launch keeps the signed-in member, so grabbing again still reaches RobSuccess
		// rather than Login.
		detail = product(AppStart.follow(AppStart.launch(), 8), R.id.ll3, 0);
		assertEquals(RobSuccess.class, tap(detail, "btnbuy").getClass());
	}

	@Test
	public void anInsuranceProductOffersClaimInsureAndQrAndGoesBackToMain() throws Exception {
		// Row 1 has its buy button hidden; its claim button starts CaptureActivity instead.
		Activity detail = product(main("13700000002"), R.id.ll3, 1);
		String shown = shown(detail);
		assertTrue(shown, shown.contains("航空意外险") && shown.contains("20"));
		assertEquals(View.GONE, detail.findViewById(R.id.btnbuy).getVisibility());
		// The claim tap is not followed: the next started intent is read straight from the
		// application's shadow.
		AppStart.tap(detail, "btnhelpclaim");
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		detail = product(AppStart.follow(AppStart.launch(), 8), R.id.ll3, 1);
		AppStart.tap(detail, "btniwantinsure");
		AppStart.follow(detail, 2);
		// This member has no profile yet, so asking to insure shows the prompt dialog rather than
		// a new screen.
		assertEquals("请先完善个人信息！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(Main.class, tap(detail, "btnback").getClass());
	}

	@Test
	public void theCategoryPageOpensABuyDetailThatGoesBackToIt() throws Exception {
		// Row 3 opens the category page SecondPage, whose own ll3 list is then tapped at row 0.
		Activity second = product(main(null), R.id.ll3, 3);
		assertEquals(SecondPage.class, second.getClass());
		assertTrue(shown(second).contains("碎屏维修服务"));
		Activity detail = product(second, R.id.ll3, 0);
		assertEquals(ProductDetail.class, detail.getClass());
		assertEquals("立即购买", ((TextView) detail.findViewById(R.id.btnbuy)).getText().toString());
		assertTrue(shown(detail).contains("9.9"));
		assertEquals(SecondPage.class, tap(detail, "btnback").getClass());
	}

	@Test
	public void tomorrowsPreviewOpensAReservationThatLeadsToWant() throws Exception {
		Activity tomorrow = product(main("13700000003"), R.id.ll3, 2);
		assertEquals(TomorrowForecast.class, AppStart.follow(tomorrow, 3).getClass());
		assertTrue(shown(tomorrow), shown(tomorrow).contains("运动意外险"));
		Activity detail = product(tomorrow, R.id.ll3, 2);
		assertEquals("我要抢", ((TextView) detail.findViewById(R.id.btnbuy)).getText().toString());
		// Reserving changes the button's label: reopening row 2 after going back shows the
		// reserved label, so the reservation outlives the Want screen.
		Activity want = tap(detail, "btnbuy");
		assertEquals(Want.class, want.getClass());
		assertTrue(shown(want), shown(want).contains("预约成功"));
		tomorrow = tap(want, "btnback");
		assertEquals(TomorrowForecast.class, tomorrow.getClass());
		detail = product(AppStart.follow(tomorrow, 3), R.id.ll3, 2);
		assertEquals("已预约", ((TextView) detail.findViewById(R.id.btnbuy)).getText().toString());
		assertEquals(TomorrowForecast.class, tap(detail, "btnback").getClass());
	}

	@Test
	public void tomorrowsPreviewWithTheServiceUnreachableShowsNoDataAndATapRetries() throws Exception {
		Activity main = main(null);
		// Stopping WebServiceStandIn frees its port so the socket below can bind it.
		WebServiceStandIn.stop();
		// Bound to the same port on the loopback address, this socket lets calls connect but never
		// replies to them.
		try (ServerSocket slow = new ServerSocket(AppStart.port(), 50, InetAddress.getByName("127.0.0.1"))) {
			Thread silent = new Thread(() -> { // no answer: each call fails after a second, when the screen has been drawn
				try {
					while (true)
						try (Socket call = slow.accept()) {
							Thread.sleep(1000);
						}
				} catch (Exception e) {
				}
			});
			silent.start();
			// Twenty steps give the hanging calls time to fail so the no-network picture gets
			// drawn.
			Activity tomorrow = AppStart.follow(product(main, R.id.ll3, 2), 20);
			assertEquals(TomorrowForecast.class, tomorrow.getClass());
			assertTrue(tomorrow.findViewById(R.id.imgnonetwork).isShown());
			// Closing the server makes the blocked accept throw, which ends the loop through the
			// empty catch.
			slow.close();
			silent.join(); // the port is free only once the blocked accept has returned
			// With the service back, a tap on the no-network picture retries and the forecast list
			// fills.
			AppStart.startStandIn();
			AppStart.follow(AppStart.tap(tomorrow, "imgnonetwork"), 8);
			assertTrue(shown(tomorrow), shown(tomorrow).contains("运动意外险"));
		}
	}
}
