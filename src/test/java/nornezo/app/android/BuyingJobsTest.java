package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zxing.activity.CaptureActivity;

import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;
import nornezo.standin.WebServiceStandIn;

/** Apply for a product, pick its insured people, pay, grab, want, redeem a code. */
@RunWith(InstonyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyingJobsTest extends StandInTest {

	/** The app from its start with a signed-in member whose profile is complete: Main. */
	static Activity main() throws Exception {
		// Five simulated seconds bring up the first screen, which is the guide with its skip
		// button.
		Activity guide = AppStart.follow(AppStart.launch(), 5);
		MemberWebService ws = new MemberWebService(guide.getApplicationContext());
		ws.SendMessageCode("13800000002", "0");
		ws.UserRegister("13800000002", "secret1", WebServiceStandIn.lastCode("13800000002"));
		// UserLogin answers "true" as text on success, and the member it stores locally is what
		// GetLocalMemberInfo reads next.
		assertEquals("true", ws.UserLogin("13800000002", "secret1", guide));
		String id = new Utils().GetLocalMemberInfo(guide).memberId;
		// Fills in the signed-in member's profile; the three empty strings leave those fields
		// blank.
		assertEquals("true", ws.UpdateMember(Utils.JM(id), "王五", "M", "I", "110101198001010011",
				"1980年01月01日", "", "", "", guide));
		// A second insured person, whom the flight test later picks from the selection list.
		ws.AddInsurant(Utils.JM(id), "赵六", "F", "I", "110101199205050026", "1992年05月05日", "1");
		// Skipping the guide makes the second launch land directly on Main with the member signed
		// in.
		AppStart.follow(AppStart.tap(guide, "btnskip"), 8);
		return AppStart.follow(AppStart.launch(), 8);
	}

	/** Taps the first shown view whose text starts with that text. */
	static Activity tapText(Activity activity, String text) throws Exception {
		View v = find(activity.getWindow().getDecorView(), text);
		assertTrue(text + " not shown", v != null);
		// The matching text may sit inside a clickable row, so the search climbs through the
		// parents until it reaches a view that takes clicks.
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		return AppStart.follow(activity, 8);
	}

	static View find(View view, String text) {
		// Matches trimmed text that starts with the given prefix, among shown TextViews only; the
		// first match in depth-first order wins.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().startsWith(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** A screen started for a result has closed: its result goes back to the screen that started it. */
	static Activity back(Activity closed, Activity caller) throws Exception {
		assertTrue(closed.isFinishing());
		// Hands the closed screen's result code and data to the caller, as if the caller had
		// started that screen for a result with its intent.
		shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
		return AppStart.follow(caller, 8);
	}

	static String shown(Activity activity) {
		return AppStart.text(activity.getWindow().getDecorView());
	}

	@Test
	public void redeemACouponCodeThenInsureWithItsCard() throws Exception {
		// rl4 on Main opens the coupon code screen.
		Activity coupon = AppStart.follow(AppStart.tap(main(), "rl4"), 8);
		assertEquals(Coupon.class, coupon.getClass());
		AppStart.tap(coupon, "btnuse");
		// An empty code is refused with a toast before any call reaches the service.
		assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
		AppStart.type(coupon, "etcode", "NZ0000");
		AppStart.follow(AppStart.tap(coupon, "btnuse"), 8);
		assertEquals("优惠码无效或已被使用", ShadowToast.getTextOfLatestToast());
		// The code is typed in lower case, and the card below is expected to show it as NZ6666.
		AppStart.type(coupon, "etcode", "nz6666");
		Activity card = AppStart.follow(AppStart.tap(coupon, "btnuse"), 8);
		assertEquals(CouponSuccess.class, card.getClass());
		assertTrue(shown(card), shown(card).contains("NZ6666") && shown(card).contains("运动意外险"));

		Activity form = AppStart.follow(AppStart.tap(card, "btninsure"), 8);
		assertEquals(DynamicInsurance.class, form.getClass());
		Activity confirm = AppStart.follow(AppStart.tap(form, "btnnext"), 8);
		Activity success = AppStart.follow(AppStart.tap(confirm, "btnnext"), 8);
		assertEquals(DynamicInsuranceSuccess.class, success.getClass());
		// The success page must show a policy number made of P and eight digits; (?s) lets .*
		// cross the line breaks in the collected text.
		assertTrue(shown(success), shown(success).matches("(?s).*P\\d{8}.*"));
	}

	@Test
	public void grabAFreeProductThenInsureWithItsCard() throws Exception {
		Activity detail = tapText(main(), "手机碎屏险");
		assertEquals(ProductDetail.class, detail.getClass());
		// For this free product btnbuy grabs it and opens RobSuccess directly, with no payment
		// step.
		Activity rob = AppStart.follow(AppStart.tap(detail, "btnbuy"), 8);
		assertEquals(RobSuccess.class, rob.getClass());
		assertTrue(shown(rob).contains("手机碎屏险"));
		Activity scan = AppStart.follow(AppStart.tap(rob, "btninsure"), 8);
		assertEquals(CaptureActivity.class, scan.getClass());
		// The scanner screen receives the plan code and the grabbed coupon code as extras.
		assertEquals("TB01", scan.getIntent().getStringExtra("plancode"));
		assertTrue(scan.getIntent().getStringExtra("coupon_use").startsWith("NZ"));
		// rob is still open behind the scanner, so its second button can still be tapped.
		assertEquals(InsureCard.class, AppStart.follow(AppStart.tap(rob, "btninsurecard"), 8).getClass());

		// A second grab on the same day, from a fresh launch, is refused with a message on the
		// RobSuccess screen itself.
		detail = tapText(AppStart.follow(AppStart.launch(), 8), "手机碎屏险");
		rob = AppStart.follow(AppStart.tap(detail, "btnbuy"), 8);
		assertTrue(shown(rob), shown(rob).contains("您今天已经领取过该产品"));
	}

	@Test
	public void wantATomorrowsProduct() throws Exception {
		Main main = (Main) main();
		// The tab views inside ll3 are tagged with their index in inputConditions, so the TOMORROW
		// tab is found through that index.
		main.findViewById(R.id.ll3).findViewWithTag(Arrays.asList(main.inputConditions).indexOf("TOMORROW")).performClick();
		Activity tomorrow = AppStart.follow(main, 8);
		Activity detail = tapText(tomorrow, "手机碎屏险");
		assertEquals(ProductDetail.class, detail.getClass());
		Activity want = AppStart.follow(AppStart.tap(detail, "btnbuy"), 8);
		assertEquals(Want.class, want.getClass());
		assertTrue(shown(want), shown(want).contains("预约成功") && shown(want).contains("运动意外险"));
	}

	@Test
	public void applyForFlightInsuranceWithTwoPeopleThenPayUnpaid() throws Exception {
		Activity detail = tapText(main(), "航空意外险");
		Activity form = AppStart.follow(AppStart.tap(detail, "btnhelpinsured"), 8);
		assertEquals(DynamicInsurance.class, form.getClass());
		// Next with empty required fields shows a single toast that lists every missing field.
		AppStart.tap(form, "btnnext");
		String checks = ShadowToast.getTextOfLatestToast();
		assertTrue(checks, checks.contains("截止时间不能为空!") && checks.contains("航班号不能为空!"));
		((TextView) form.findViewById(R.id.lllist).findViewWithTag(2).findViewById(R.id.ettext)).setText("MU5100");
		// Rows of lllist are tagged by position: tag 2 holds the flight number, and tag 1 holds
		// the end date, which opens a date picker when touched.
		View end = form.findViewById(R.id.lllist).findViewWithTag(1).findViewById(R.id.ettext);
		// A down event alone is enough to open the picker.
		end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// Four days from today, so the end date lies in the future.
		day.add(Calendar.DAY_OF_MONTH, 4);
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.follow(form, 8);

		// The person picked here joins the applicant, and the premium shown is then expected to
		// read 40.0.
		Activity select = AppStart.follow(AppStart.tap(form, "btnaddpeople"), 8);
		assertEquals(SelectInsurancePeople.class, select.getClass());
		tapText(select, "赵六");
		back(AppStart.tap(select, "btnok"), form);
		assertTrue(shown(form), shown(form).contains("赵六") && shown(form).contains("40.0"));

		Activity confirm = AppStart.follow(AppStart.tap(form, "btnnext"), 8);
		assertEquals(ConfirmInsurance.class, confirm.getClass());
		assertTrue(shown(confirm), shown(confirm).contains("MU5100") && shown(confirm).contains("40.00") && shown(confirm).contains("赵六"));
		Activity platform = AppStart.follow(AppStart.tap(confirm, "btnnext"), 8);
		assertEquals(PaymentPlatform.class, platform.getClass());
		Activity pay = AppStart.follow(AppStart.tap(platform, "prl4"), 8);
		assertTrue(shadowOf((WebView) pay.findViewById(R.id.webview1)).getLastLoadedUrl().contains("/page/pay?u="));
		// Leaving the pay page without paying also finishes the platform screen, whose result then
		// reaches confirm, and confirm stays open.
		back(AppStart.tap(pay, "btnback"), platform); // the stand-in never completes a payment: unpaid
		assertTrue(platform.isFinishing());
		back(platform, confirm);
		assertTrue(!confirm.isFinishing());
	}

	@Test
	public void grabForOneYuanEndsUnpaidUntilTheOrderIsPaidThenGoesOnToInsure() throws Exception {
		Activity detail = tapText(main(), "碎屏维修服务");
		// A product with a 1 yuan price goes to the payment platform instead of being grabbed for
		// free.
		Activity platform = AppStart.follow(AppStart.tap(detail, "btnbuy"), 8);
		assertEquals(PaymentPlatform.class, platform.getClass());
		assertTrue(shown(platform), shown(platform).contains("1元"));
		Activity pay = AppStart.follow(AppStart.tap(platform, "prl4"), 8);
		// Leaving unpaid passes back through platform to the product detail screen.
		detail = back(AppStart.tap(pay, "btnback"), platform);
		assertEquals(ProductDetail.class, detail.getClass());

		MemberWebService ws = new MemberWebService(detail.getApplicationContext());
		String member = Utils.JM(new Utils().GetLocalMemberInfo(detail).memberId);
		String order = new JSONObject(ws.CheckIsOrder(member, "1005")).getString("Message");
		assertTrue(WebServiceStandIn.markPaid(order));
		platform = AppStart.follow(AppStart.tap(detail, "btnbuy"), 8);
		pay = AppStart.follow(AppStart.tap(platform, "prl4"), 8);
		WebView web = pay.findViewById(R.id.webview1);
		String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		String link = page.replaceAll("(?s).*href=\"(app://coupon_use[^\"]*)\".*", "$1").replace("&amp;", "&");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		// The scanner reads this image file in place of the camera; its text joins a plan code to
		// the order number.
		System.setProperty(CaptureActivity.IMAGE_PROPERTY, ClaimJobsTest.qrImage("TB04##" + order).getPath());
		// Closing the pay page hands its result to platform, which goes on through the scanner to
		// the photo screen.
		Activity photo = AppStart.follow(back(AppStart.follow(pay, 8), platform), 3);
		assertEquals(InsurePhoto.class, photo.getClass());
		assertEquals(order, photo.getIntent().getStringExtra("coupon_use"));
		Activity success = AppStart.follow(AppStart.tap(PolicyJobsTest.takePhoto(photo, "claimimage2"), "btnsave"), 8);
		assertEquals(DynamicInsuranceSuccess.class, success.getClass());
		InsureCard card = PolicyJobsTest.myPolicies(AppStart.follow(AppStart.launch(), 3));
		// The member's policy page must now hold a link for plan TB04.
		assertTrue(PolicyJobsTest.links(card.webView).toString().contains("PlanCode=TB04"));
	}
}
