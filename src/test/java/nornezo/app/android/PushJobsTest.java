/*
 * Feeds push payloads that WebServiceStandIn holds for this device into PushManager.push and
 * checks which screen the app opens. A message from A to B is pushed three times. While A is
 * signed in, nothing opens. Once B signs in, it opens MessageDetail. When the system reports the
 * app as running, the receiver starts the detail itself, which opened reads from the
 * started-activity queue. A notice push opens ShowNotify, whose share button leaves a request in
 * WXAPIFactory.lastRequest.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;

import nornezo.android.utils.Utils;
import nornezo.app.android.wxapi.WXEntryActivity;
import nornezo.standin.WebServiceStandIn;

@RunWith(InstonyTestRunner.class)
public class PushJobsTest extends StandInTest {

	/** Says to the receiver that the app runs with this screen on top, as the system reports it. */
	static void running(Activity top) {
		// Top and base are both this screen, so the task list holds exactly one task, running the
		// app.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top.getComponentName();
		task.baseActivity = top.getComponentName();
		shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** The screen that a push opens while the app runs (the receiver also brings the top screen forward). */
	static Activity opened() throws Exception {
		// Idling the main looper runs whatever the receiver posted, so its activity starts are
		// queued before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The first started intent is the screen the push asked for; AppStart.show turns it into a
		// running activity.
		Activity opened = AppStart.show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The rest of the queue, such as the intent that brings the top screen forward, is drained
		// so later reads of the next started activity do not see it.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		return opened;
	}

	/** The pushes that the push service holds for this device, handed to the app. */
	static List<String> pushesForThisDevice() {
		// Pushes are held per device, keyed by the GT id that Utils reads for this application.
		return WebServiceStandIn.takePushes(new Utils().getGTID(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aPushedMessageOpensItsDetailWhetherTheAppRunsOrNot() throws Exception {
		MessageJobsTest.register(MessageJobsTest.A);
		String b = MessageJobsTest.register(MessageJobsTest.B);
		MessageJobsTest.signIn(MessageJobsTest.B);
		Activity main = MessageJobsTest.main();
		// A, signed in, sends B a request; the service then holds exactly one payload for this
		// device.
		MessageJobsTest.signIn(MessageJobsTest.A).PushMessageToSingle(b, "请求加您为板友\n验证信息: 我是A", "", "1");
		List<String> pushed = pushesForThisDevice();
		assertEquals(1, pushed.size());
		Application app = RuntimeEnvironment.getApplication();

		PushManager.push(app, pushed.get(0).getBytes("UTF-8"));
		AppStart.follow(main, 2);
		// While A is still the signed-in member, the push addressed to B changes nothing and Main
		// stays on top.
		assertEquals(main, AppStart.follow(main, 2));

		MessageJobsTest.signIn(MessageJobsTest.B);
		PushManager.push(app, pushed.get(0).getBytes("UTF-8"));
		Activity detail = AppStart.follow(main, 8);
		assertEquals(MessageDetail.class, detail.getClass());
		assertTrue(MessageJobsTest.shown(detail), MessageJobsTest.shown(detail).contains("验证信息: 我是A"));

		running(detail);
		PushManager.push(app, pushed.get(0).getBytes("UTF-8"));
		Activity again = opened();
		assertEquals(MessageDetail.class, again.getClass());
		// A push that arrives while the app runs opens the detail with showtype 3.
		assertEquals("3", again.getIntent().getStringExtra("showtype"));
	}

	@Test
	public void aPushedNoticeOpensItsPageAndItsShareGoesToWeChat() throws Exception {
		MessageJobsTest.register(MessageJobsTest.B);
		MessageJobsTest.signIn(MessageJobsTest.B);
		Activity main = MessageJobsTest.main();
		WebServiceStandIn.notice("1");
		String notice = pushesForThisDevice().get(0);
		running(main);
		PushManager.push(main, notice.getBytes("UTF-8"));
		Activity shown = AppStart.follow(opened(), 6);
		assertEquals(ShowNotify.class, shown.getClass());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.btnshare).getVisibility());

		AppStart.tap(shown, "btnshare");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnweixinfriend).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals("意时保: 新会员礼包", req.message.title);
		assertEquals("注册即送手机碎屏险权卡", req.message.description);
		// The shared link carries the notice's share key, and the thumbnail must not be empty.
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("/page/share?s=push1"));
		assertTrue(req.message.thumbData.length > 0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(WXEntryActivity.class, AppStart.follow(shown, 2).getClass());
		assertEquals("分享成功", MessageJobsTest.toast());
	}
}
