/*
 * Checks what each share button sends: the request left in WXAPIFactory.lastRequest or
 * WeiboShareSDK.lastRequest, the toast shown once WXEntryActivity answers, and the plan codes or
 * policy numbers that WebServiceStandIn.shares records. WXAPIFactory.answerCode sets that answer;
 * one test sets it to a cancel, and answerOkAgain restores it after every test because the field
 * is static and would carry into the next test. Screens are reached from a signed-in Main by
 * product name or row, or from policy details built by PolicyJobsTest. page fetches a shared link
 * so its served content can be checked.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;
import nornezo.app.android.wxapi.WXEntryActivity;
import nornezo.standin.WebServiceStandIn;

@RunWith(InstonyTestRunner.class)
public class ShareJobsTest extends StandInTest {

	@After
	public void answerOkAgain() {
		WXAPIFactory.answerCode = BaseResp.ErrCode.ERR_OK;
	}

	/** Main with a member signed in, and the detail of its n-th product (a tap on its picture). */
	static Activity product(String name) throws Exception {
		return product(signedInMain(), name);
	}

	static Activity signedInMain() throws Exception {
		// Member A is registered and signed in before Main starts, so the product screens see a
		// member.
		MessageJobsTest.register(MessageJobsTest.A);
		MessageJobsTest.signIn(MessageJobsTest.A);
		return AppStart.follow(MessageJobsTest.main(), 3);
	}

	static Activity product(Activity list, int n) throws Exception {
		((ViewGroup) list.findViewById(R.id.ll3)).getChildAt(n).findViewById(R.id.imageproduct).performClick();
		return AppStart.follow(list, 3);
	}

	static Activity product(Activity list, String name) throws Exception {
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.ll3);
		// Rows are matched by their visible text, so a name found in two rows picks the first; a
		// missing name fails with the whole list's text in the message.
		for (int n = 0; n < rows.getChildCount(); n++)
			if (AppStart.text(rows.getChildAt(n)).contains(name))
				return product(list, n);
		throw new AssertionError(name + " not in " + AppStart.text(rows));
	}

	static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter matches only at the input's start, so next returns the whole body
			// as one token; an empty body makes next throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void aProductGoesToWeChatAndACompletedShareIsCountedForItsPlan() throws Exception {
		Activity detail = product("航空意外险");
		assertEquals(ProductDetail.class, detail.getClass());
		// The friend button sends to a chat session, with a link that carries the price and ends
		// with plan TB02.
		share(detail, R.id.btnweixinfriend);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertTrue(req.message.title, req.message.title.startsWith("航空意外险，只要"));
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("&type=share&price="));
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&planCode=TB02"));
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(WXEntryActivity.class, AppStart.follow(detail, 2).getClass());
		assertEquals("分享成功", MessageJobsTest.toast());
		// Only a share answered with success is recorded, so plan TB02 is counted once.
		assertEquals(Arrays.asList("TB02"), WebServiceStandIn.shares());

		// A cancelled answer shows the cancel toast and records nothing, leaving one share.
		WXAPIFactory.answerCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		share(detail, R.id.btnweixin);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene);
		AppStart.follow(detail, 2);
		assertEquals("分享取消", MessageJobsTest.toast());
		assertEquals(1, WebServiceStandIn.shares().size());
	}

	@Test
	public void theWantResultSharesTheProductToWeChat() throws Exception {
		// Read inside out: row 2 of Main opens the forecast, row 2 there opens the detail, and its
		// buy button reserves, ending on Want.
		Activity want = AppStart.follow(AppStart.tap(product(AppStart.follow(product(signedInMain(), 2), 3), 2), "btnbuy"), 3);
		assertEquals(Want.class, want.getClass());
		share(want, R.id.btnweixinfriend);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals("手机碎屏险免费送，赶紧来抢吧!", req.message.title);
		String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
		// The link is fetched so the served page itself is checked for the product's text, and it
		// must end with plan TB01.
		assertTrue(link, page(link).contains("手机屏幕碎了免费换") && link.endsWith("&planCode=TB01"));
		assertEquals(WXEntryActivity.class, AppStart.follow(want, 2).getClass());
		share(want, R.id.btnweixin);
		link = ((WXWebpageObject) ((SendMessageToWX.Req) WXAPIFactory.lastRequest).message.mediaObject).webpageUrl;
		assertTrue(link, page(link).contains("手机屏幕碎了免费换"));
	}

	@Test
	public void theGiftLinkOfAGrabOpensTheFriendsGiftCard() throws Exception {
		// Grabbing the free product reaches RobSuccess, whose share sends a gift link that serves
		// the friend's card page.
		Activity rob = AppStart.follow(AppStart.tap(product("手机碎屏险"), "btnbuy"), 3);
		assertEquals(RobSuccess.class, rob.getClass());
		share(rob, R.id.btnweixinfriend);
		AppStart.follow(rob, 2);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals("送给你一份“手机碎屏险”，快来体验吧！", req.message.description);
		String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
		assertTrue(link, page(link).contains("您的好友送您一张权卡"));
	}

	/** Opens the screen's share popup and taps one of its buttons. */
	static void share(Activity screen, int button) {
		AppStart.tap(screen, "btnshare");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	@Test
	public void theGiftLinkAfterAPaymentOpensTheFriendsGiftCard() throws Exception {
		Activity detail = product("碎屏维修服务");
		// The buy tap opens a screen where prl4 is tapped, which lands on PayView with its share
		// button hidden until the order is paid.
		Activity pay = AppStart.follow(AppStart.tap(AppStart.follow(AppStart.tap(detail, "btnbuy"), 5), "prl4"), 3);
		assertEquals(PayView.class, pay.getClass());
		assertEquals(View.GONE, pay.findViewById(R.id.btnshare).getVisibility());
		// The order is looked up with the encoded member id and the task list id stored for the
		// insurance, and its Message is then marked paid.
		String member = Utils.JM(new Utils().GetLocalMemberInfo(pay).memberId);
		String tasklist = new Utils().GetInsuranceInfo(pay).taskListId;
		assertTrue(WebServiceStandIn.markPaid(JSON.parseObject(new MemberWebService(pay).CheckIsOrder(member, tasklist)).getString("Message")));
		WebView web = pay.findViewById(R.id.webview1);
		String paid = shadowOf(web).getLastLoadedUrl().replaceAll("/page/.*", "/page/bxhbc/bxhbcInsPaySuccess");
		shadowOf(web).getWebViewClient().onPageFinished(web, paid);
		share(pay, R.id.btnweixinfriend);
		AppStart.follow(pay, 2);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals("送给你一份“手机碎屏险”，快来体验吧！", req.message.description);
		String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
		assertTrue(link, page(link).contains("您的好友送您一张权卡"));
	}

	@Test
	public void aPolicyOfTheScreenPlanGoesToWeChatFriendsAndMoments() throws Exception {
		// The policy for NZ8888 belongs to plan TB01, and its share is a fixed web page link.
		InsuranceDetailView detail = PolicyJobsTest.policyDetail(PolicyJobsTest.signedInMain("NZ8888"));
		assertEquals("TB01", detail.planCode);
		share(detail, R.id.btnweixinfriend);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals("http://www.share-portal.example/sp_share/index.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertTrue(req.message.title, req.message.title.startsWith("手机屏幕破碎"));
		assertTrue(req.message.thumbData.length > 0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(WXEntryActivity.class, AppStart.follow(detail, 2).getClass());
		assertEquals("分享成功", MessageJobsTest.toast());
		share(detail, R.id.btnweixin);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene);
	}

	@Test
	public void aClaimsPictureGoesToWeChatAndWeiboAndEachShareIsCountedForThePolicy() throws Exception {
		// For NZ6666 the share button is on the claim screen opened from the menu, not on the
		// policy detail.
		InsuranceDetailView detail = PolicyJobsTest.policyDetail(PolicyJobsTest.signedInMain("NZ6666"));
		assertEquals(View.GONE, detail.findViewById(R.id.btnshare).getVisibility());
		Activity claim = PolicyJobsTest.menu(detail, R.id.rl12);
		assertEquals(View.VISIBLE, claim.findViewById(R.id.btnshare).getVisibility());

		share(claim, R.id.btnweixinfriend);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		// The claim share sends a cached image file, not a link.
		assertTrue(((WXImageObject) req.message.mediaObject).imagePath.endsWith("/InstonyImageCache/share.jpg.cache"));
		assertTrue(req.message.thumbData.length > 0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(WXEntryActivity.class, AppStart.follow(claim, 2).getClass());
		assertEquals("分享成功", MessageJobsTest.toast());
		share(claim, R.id.btnweixin);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene);
		AppStart.follow(claim, 2);

		share(claim, R.id.btnsina);
		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.lastRequest;
		assertEquals("意时499元“超白金航空保障计划”,申请“闪赔”服务", weibo.multiMessage.textObject.text);
		// The answer from Weibo arrives as the next started intent and is handed back to the claim
		// screen as a new intent.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		new Instrumentation().callActivityOnNewIntent(claim, answer);
		AppStart.follow(claim, 2);
		String policy = detail.policyNum;
		// Each of the three completed shares records the policy number, not a plan code.
		assertEquals(Arrays.asList(policy, policy, policy), WebServiceStandIn.shares());

		// A product share from a fresh launch adds its plan code after the policy entries.
		share(product(AppStart.follow(AppStart.launch(), 8), "航空意外险"), R.id.btnweixinfriend);
		AppStart.follow(claim, 2);
		assertEquals(Arrays.asList(policy, policy, policy, "TB02"), WebServiceStandIn.shares());
	}
}
