/*
 * Covers the policy screens reached from Main's rl3 row, with members whose policies are issued
 * straight through MemberWebService before the app is relaunched. InsureCard shows a web page; the
 * tests fetch that page's HTML themselves, pick out its links and hand one to the web view's
 * client as a tap would, then follow the screen that opens. Camera input is a PNG the test draws
 * and writes to the file the app asked for, and native graphics mode makes these bitmaps real
 * images.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;
import nornezo.standin.WebServiceStandIn;

/** My policies (InsureCard), its links, a policy's detail and its e-policy PDF. */
@RunWith(InstonyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolicyJobsTest extends StandInTest {
	static final String MOBILE = "13800138000";

	/** The app from its start to Main, with a member signed in who holds a policy of each coupon's plan. */
	static Activity signedInMain(String... coupons) throws Exception {
		// The first start shows a guide that is skipped, the second gives the Main the member is
		// signed in on, and the third shows Main with the member and policies in place.
		AppStart.follow(AppStart.tap(AppStart.follow(AppStart.launch(), 5), "btnskip"), 2);
		Activity main = AppStart.follow(AppStart.launch(), 3);
		signIn(main, MOBILE, coupons);
		return AppStart.follow(AppStart.launch(), 3);
	}

	/** A new member, signed in through the service, who uses each coupon for a policy of its plan. */
	static void signIn(Activity main, String mobile, String... coupons) throws Exception {
		MemberWebService ws = new MemberWebService(main.getApplicationContext());
		ws.SendMessageCode(mobile, "0");
		ws.UserRegister(mobile, "123456", WebServiceStandIn.lastCode(mobile));
		assertEquals("true", ws.UserLogin(mobile, "123456", main));
		String member = Utils.JM(new Utils().GetLocalMemberInfo(main).memberId);
		for (String coupon : coupons) {
			ws.ChangeCouponYToB(coupon, member);
			// Each coupon is given to the member, then used for a free policy of its plan: NZ8888
			// gives TB01, NZ6666 gives TB03 and any other coupon TB04.
			String plan = coupon.equals("NZ8888") ? "TB01" : coupon.equals("NZ6666") ? "TB03" : "TB04";
			String image = org.kobjects.base64.Base64.encode(png());
			assertTrue(ws.GetSuiLeiPolicyFree(member, plan, "张三", "110101199001011234", mobile, image, "", "", "",
					"", "", coupon).contains("\"Status\":\"true\""));
		}
	}

	static byte[] png() {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// A 40 by 30 bitmap filled blue; PNG is lossless, so the quality 100 below has no effect.
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The camera: the picture the test makes goes to the file the app asked for, and comes back as the result. */
	static Activity takePhoto(Activity screen, String slot) throws Exception {
		AppStart.tap(screen, slot);
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(out.getPath())) {
			file.write(png());
		}
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		// The result carries null data, and idling the main looper lets the screen handle the
		// result before it is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** The links of the page a web view was told to load, as the stand-in serves it. */
	static List<String> links(WebView view) throws Exception {
		List<String> links = new ArrayList<String>();
		// The page is fetched again from the web view's last URL, so the links reflect what the
		// server holds now, not what it held when the page was loaded.
		try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
			// The \A delimiter makes Scanner return the whole body as one token; an empty body
			// makes next throw NoSuchElementException.
			Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			while (m.find())
				links.add(m.group(1).replace("&amp;", "&"));
		}
		return links;
	}

	/** A tap on the page's link that contains the text, as the web view hands it to its client. */
	static Activity follow(Activity screen, WebView view, String contains) throws Exception {
		for (String link : links(view))
			if (link.contains(contains)) {
				// Only the first link containing the text is used; it goes to the WebViewClient's
				// shouldOverrideUrlLoading the way the web view passes a tapped link.
				shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
				return AppStart.follow(screen, 3);
			}
		throw new AssertionError("no link with " + contains + " in " + links(view));
	}

	static InsureCard myPolicies(Activity main) throws Exception {
		Activity card = AppStart.follow(AppStart.tap(main, "rl3"), 3);
		assertEquals(InsureCard.class, card.getClass());
		return (InsureCard) card;
	}

	static InsuranceDetailView policyDetail(Activity main) throws Exception {
		InsureCard card = myPolicies(main);
		Activity detail = follow(card, card.webView, "PolicyDetail");
		assertEquals(InsuranceDetailView.class, detail.getClass());
		return (InsuranceDetailView) detail;
	}

	/** A menu row of the policy detail's popup menu. */
	static Activity menu(InsuranceDetailView detail, int row) throws Exception {
		AppStart.tap(detail, "btnmenu");
		// btnmenu shows the popup whose view is detail.viewOne; row is a view id inside it, such
		// as R.id.rl11.
		detail.viewOne.findViewById(row).performClick();
		return AppStart.follow(detail, 3);
	}

	@Test
	public void myPoliciesListCardsAndPoliciesAndTheirLinksOpenTheNextScreens() throws Exception {
		// One NZ6666 policy is issued first; NZ8888 is then given to the member unused, and the
		// page, fetched again by links, offers to send that card to a friend.
		Activity main = signedInMain("NZ6666");
		InsureCard card = myPolicies(main);
		String url = shadowOf(card.webView).getLastLoadedUrl();
		assertTrue(url, url.contains("/page/insurecard?m="));
		// The unused card goes to a friend
		new MemberWebService(main).ChangeCouponYToB("NZ8888", Utils.JM(new Utils().GetLocalMemberInfo(main).memberId));
		Activity friends = follow(card, card.webView, "app://my_card_send");
		assertEquals(SelectFriendList.class, friends.getClass());
		assertEquals("3", friends.getIntent().getStringExtra("showtype"));
		assertEquals("NZ8888", friends.getIntent().getStringExtra("coupon_use"));
		assertEquals("手机碎屏险", friends.getIntent().getStringExtra("planname"));
		// Without a complete profile: the user is asked to complete it first
		card = myPolicies(AppStart.follow(AppStart.launch(), 3));
		follow(card, card.webView, "app://coupon_use");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先完善个人信息！", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void insureWithACardScansThePhoneTakesItsPhotoAndIssuesThePolicy() throws Exception {
		Activity main = signedInMain();
		MemberWebService ws = new MemberWebService(main);
		String member = Utils.JM(new Utils().GetLocalMemberInfo(main).memberId);
		ws.ChangeCouponYToB("NZ8888", member);
		// The profile is completed through UpdateMember first, so using the card leads to
		// InsurePhoto rather than the dialog the previous test ends on.
		assertEquals("true", ws.UpdateMember(member, "张三", "M", "I", "110101199001011234", "1990-01-01", MOBILE, "", "",
				main));
		// an application without the photo is refused and leaves the card unused
		assertTrue(ws.GetSuiLeiPolicyFree(member, "TB01", "张三", "110101199001011234", MOBILE, "", "", "", "", "", "",
				"NZ8888").contains("请上传投保照片"));
		File qr = ClaimJobsTest.qrImage(DesUtils.encode("TB01##13800138000##imei##iphone6", Parameters.getKeys()));
		// The QR image holds DES-encoded text naming plan TB01 and this member's mobile; the
		// system property points CaptureActivity at that image, so the scan reads it.
		System.setProperty(com.zxing.activity.CaptureActivity.IMAGE_PROPERTY, qr.getPath());
		InsureCard card = myPolicies(main);
		Activity photo = AppStart.follow(follow(card, card.webView, "app://coupon_use"), 3);
		assertEquals(InsurePhoto.class, photo.getClass());
		assertEquals(photo.getString(R.string.insurephoto), AppStart.text(photo.findViewById(R.id.tvtitle)).trim());
		// Saving with no photo is refused with the suggest_insuremutilimage text, its {$} filled
		// with 1.
		AppStart.tap(photo, "btnsave");
		assertEquals(photo.getString(R.string.suggest_insuremutilimage).replace("{$}", "1"), FriendJobsTest.toast());
		Activity success = AppStart.follow(AppStart.tap(takePhoto(photo, "claimimage2"), "btnsave"), 8);
		assertEquals(DynamicInsuranceSuccess.class, success.getClass());
		card = myPolicies(AppStart.follow(AppStart.launch(), 3));
		assertTrue(links(card.webView).toString(), links(card.webView).toString().contains("PlanCode=TB01"));
	}

	@Test
	public void aPolicysDetailDownloadsItsEPolicyAndAsksToOpenIt() throws Exception {
		InsuranceDetailView detail = policyDetail(signedInMain("NZ6666"));
		assertTrue(detail.policyNum.startsWith("P"));
		assertEquals("TB03", detail.planCode);
		menu(detail, R.id.rl11);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载服务凭证到您的手机上?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppStart.follow(detail, 1);
		// The download runs while progressDialog shows; the screen is followed one step at a time,
		// at most 100 more times, until it closes, and only then is the open prompt read.
		for (int wait = 0; wait < 100 && detail.progressDialog.isShowing(); wait++)
			AppStart.follow(detail, 1);
		AlertDialog open = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ShadowToast.getTextOfLatestToast() + shadowOf(open).getMessage(),
				shadowOf(open).getMessage().toString().startsWith("服务凭证下载完成,现在打开吗?"));
		assertTrue(detail.downloadFile.length() > 0);
		open.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
	}

	@Test
	public void aPolicyThatTheServiceDoesNotKnowGivesNoEPolicy() throws Exception {
		// A policyNum of P0, which the service does not know, makes the same rl11 row end in the
		// 保单不存在 toast.
		InsuranceDetailView detail = policyDetail(signedInMain("NZ6666"));
		detail.policyNum = "P0";
		menu(detail, R.id.rl11);
		assertEquals("保单不存在", ShadowToast.getTextOfLatestToast());
	}
}
