/*
 * Walks the first-run guide to GiftRegister and registers a mobile with the code WebServiceStandIn
 * last sent. It then uses the gift card through InsureCardUseOne and InsureCardUseTwo. The card
 * first asks for the missing profile, which UpdatePersonalInfo saves, and only after that opens
 * the scanner. The second test presses register with bad input in a set order and reads each
 * refusal from the latest toast.
 */
package nornezo.app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.zxing.activity.CaptureActivity;

import nornezo.android.utils.Utils;
import nornezo.app.android.AppStart;
import nornezo.app.android.UpdatePersonalInfo;
import nornezo.app.android.StandInTest;
import nornezo.standin.WebServiceStandIn;

/** The first-run guide: registering through it for the gift card and on to using the card. */
@RunWith(InstonyTestRunner.class)
public class GuideJobsTest extends StandInTest {
	static final String MOBILE = "13800000002";

	static String shown(Activity a) {
		return AppStart.text(a.getWindow().getDecorView());
	}

	/** The guide of a first run, its register button tapped. */
	static Activity giftRegister() throws Exception {
		Activity guide = AppStart.follow(AppStart.launch(), 5);
		assertEquals(RegisterTipsGuide.class, guide.getClass());
		// Back is handled by the guide itself: onKeyDown must return true.
		assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Activity a = AppStart.press(guide, "btnregister");
		assertEquals(GiftRegister.class, a.getClass());
		return a;
	}

	@Test
	public void registerThroughTheGuideThenUseTheGiftCard() throws Exception {
		Activity a = giftRegister();
		AppStart.type(a, "registerPhone", MOBILE);
		AppStart.press(a, "btngetcode");
		assertEquals("验证码已发送!", ShadowToast.getTextOfLatestToast());
		// The code typed here is the one just sent to MOBILE, read back from WebServiceStandIn.
		AppStart.type(a, "registerCode", WebServiceStandIn.lastCode(MOBILE));
		AppStart.type(a, "registerPassword", "secret1");
		AppStart.type(a, "registerConfirmPassword", "secret1");
		a = AppStart.press(a, "btnregister");
		assertEquals(GiftRegisterSuccess.class, a.getClass());
		assertEquals(MOBILE, new Utils().GetLocalMemberInfo(a).mobile);
		assertTrue(shown(a), shown(a).contains("手机碎屏险权卡"));

		a = AppStart.press(a, "btnuse");
		assertEquals(InsureCardUseOne.class, a.getClass());
		// The use button is found by its label among the touchables, and every button with that
		// label is clicked.
		for (View v : a.getWindow().getDecorView().getTouchables())
			if (v instanceof Button && ((Button) v).getText().toString().equals("立即使用"))
				v.performClick();
		Activity card = AppStart.follow(a, 2);
		assertEquals(InsureCardUseTwo.class, card.getClass());
		// The card must show a number of NZ followed by digits and a date in yyyy-MM-dd form; (?s)
		// lets .* cross line breaks.
		assertTrue(shown(card), shown(card).contains("手机碎屏险") && shown(card).matches("(?s).*权卡 NZ\\d+.*有效期 \\d{4}-\\d\\d-\\d\\d.*"));

		// The new member has no profile yet: the card asks for it first.
		AppStart.tap(card, "btnuse1");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先完善个人信息！", shadowOf(ask).getMessage().toString());
		// The prompt's positive button leads to UpdatePersonalInfo.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		a = AppStart.follow(card, 2);
		assertEquals(UpdatePersonalInfo.class, a.getClass());
		AppStart.type(a, "txttrueName", "张三");
		AppStart.type(a, "txtdocumenttype", "身份证");
		AppStart.type(a, "txtdocument", "11010519491231002X");
		AppStart.press(a, "btnsave");
		assertEquals("张三", new Utils().GetLocalMemberInfo(a).trueName);

		// With the profile complete the card's plan (TB01, by scanning) opens the scanner.
		assertEquals(CaptureActivity.class, AppStart.press(card, "btnuse1").getClass());
	}

	@Test
	public void giftRegisterChecksAndRefusals() throws Exception {
		Activity a = giftRegister();
		// With every field empty, one toast lists each missing field, one per line.
		AppStart.press(a, "btnregister");
		assertEquals("请输入手机号码\n请输入验证码\n密码不能为空\n确认密码不能为空", ShadowToast.getTextOfLatestToast());
		AppStart.type(a, "registerPhone", MOBILE);
		AppStart.type(a, "registerCode", "000000");
		AppStart.type(a, "registerPassword", "secret1");
		AppStart.type(a, "registerConfirmPassword", "secret2");
		AppStart.press(a, "btnregister");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// The wrong code is reported only once the passwords match, because the mismatch is
		// checked first.
		AppStart.type(a, "registerConfirmPassword", "secret1");
		AppStart.press(a, "btnregister");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the request is refused before it reaches the service.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppStart.press(a, "btnregister");
		assertEquals("连接失败:请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
		// After every refusal no member id has been stored.
		assertEquals("", new Utils().GetLocalMemberInfo(a).memberId);
		// Back from the form returns to the guide.
		assertEquals(RegisterTipsGuide.class, AppStart.press(a, "btnback").getClass());
	}
}
