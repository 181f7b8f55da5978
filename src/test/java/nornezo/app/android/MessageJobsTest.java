/*
 * Drives the member inbox end to end: each test registers two members through MemberWebService,
 * has one push messages to the other, signs the receiver in and walks from Main into the inbox and
 * message details. register and signIn work straight against the service. main brings the app to
 * Main, and list, openRow, menu and rows work the inbox's ListView by id name. toast, texts and
 * byText read text out of view trees depth first. Because signIn changes which member later
 * service calls act as, the order of signIn calls decides who sends and who receives.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nornezo.android.data.MemberWebService;
import nornezo.app.guide.RegisterTipsGuide;
import nornezo.standin.WebServiceStandIn;

@RunWith(InstonyTestRunner.class)
public class MessageJobsTest extends StandInTest {

	static final String A = "13800000001", B = "13800000002";

	/** Registers a member through the app's web service client; returns the member id the service hands out. */
	static String register(String mobile) {
		MemberWebService service = new MemberWebService(RuntimeEnvironment.getApplication());
		// A code must be sent before UserRegister, which takes the code read back with
		// WebServiceStandIn.lastCode; every member gets the password "123456" that signIn later
		// uses.
		service.SendMessageCode(mobile, "0");
		String answer = service.UserRegister(mobile, "123456", WebServiceStandIn.lastCode(mobile));
		// The answer's "Message" field is itself a JSON string, so it is parsed a second time
		// before memberid is read.
		return JSON.parseObject(JSON.parseObject(answer).getString("Message")).getString("memberid");
	}

	/** Signs the member in (UserLogin stores them) and returns the app's web service client. */
	static MemberWebService signIn(String mobile) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Login must answer exactly "true"; anything else fails here rather than in a later
		// service call.
		assertEquals("true", new MemberWebService(host).UserLogin(mobile, "123456", host));
		return new MemberWebService(host);
	}

	/** The id of the message that a PushMessageToSingle answer carries. */
	static String sent(String answer) {
		return JSON.parseObject(JSON.parseObject(answer).getString("Message")).getString("messageid");
	}

	static Activity main() throws Exception {
		// A fresh start may show RegisterTipsGuide first; it is skipped with btnskip and followed
		// again, and whatever shows then must be Main.
		Activity shown = AppStart.follow(AppStart.launch(), 5);
		if (shown instanceof RegisterTipsGuide)
			shown = AppStart.follow(AppStart.tap(shown, "btnskip"), 5);
		assertEquals(Main.class, shown.getClass());
		return shown;
	}

	static ListView list(Activity activity, String idName) {
		// Views are looked up by resource name so tests pass ids as strings; an unknown name gives
		// id 0, which finds no view.
		return (ListView) activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
	}

	static Activity openRow(Activity inbox, String listId, int row) throws Exception {
		ListView list = list(inbox, listId);
		// row is used as both the visible child index and the adapter position, which agree only
		// while the list's first position is at the top; position 0 is not a message, as rows
		// shows.
		list.performItemClick(list.getChildAt(row), row, 0);
		return AppStart.follow(inbox, 5);
	}

	/** Long-presses a row and picks the item of the action sheet that shows. */
	static void menu(Activity inbox, String listId, int row, int item) throws Exception {
		ListView list = list(inbox, listId);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
		AppStart.follow(inbox, 1);
		// The sheet is taken as the application's latest popup window, so no other popup may show
		// between the long click and this read; item 0 deletes one message and item 1 all of them.
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) sheet.getContentView().findViewById(R.id.items);
		items.performItemClick(null, item, 0);
		AppStart.follow(inbox, 1);
	}

	static String shown(Activity activity) {
		return AppStart.text(activity.getWindow().getDecorView());
	}

	static int rows(Activity activity, String listId) {
		ListView list = list(activity, listId);
		// Two adapter positions are not messages: position 0 comes before the first message and
		// the "查看更多" row follows the last. With 20 messages loaded the count is 22 and rows gives
		// 20; with no adapter set it gives 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	/** The text of the last toast, also of one that shows its own view. */
	static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		// A plain text toast has no custom view, so Robolectric's own toast text is used;
		// otherwise the text of every TextView in the toast's view is joined.
		if (t == null || t.getView() == null)
			return ShadowToast.getTextOfLatestToast();
		StringBuilder all = new StringBuilder();
		texts(t.getView(), all);
		return all.toString();
	}

	static void texts(View view, StringBuilder all) {
		if (view instanceof TextView)
			all.append(((TextView) view).getText());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts(((ViewGroup) view).getChildAt(i), all);
	}

	static View byText(View view, String text) {
		// Only an exact match of the whole text counts; the first match in a pre-order,
		// depth-first walk wins, and null means none.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = byText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void inboxShowsAFriendRequestUnreadAndAcceptingItMakesThemFriends() throws Exception {
		register(A);
		String b = register(B);
		signIn(A).PushMessageToSingle(b, "请求加您为板友\n验证信息: 你好", "", "1");
		signIn(B);
		Activity main = main();
		assertEquals("1", ((TextView) main.findViewById(R.id.tvcardnumber)).getText().toString());
		Activity inbox = AppStart.follow(AppStart.tap(main, "btnmessage"), 5);
		assertTrue(shown(inbox), shown(inbox).contains("未读") && shown(inbox).contains("验证信息: 你好"));

		Activity detail = openRow(inbox, "inListView", 1);
		assertEquals(MessageDetail.class, detail.getClass());
		AppStart.follow(AppStart.tap(detail, "btnaccept"), 3);
		assertTrue(shown(detail), shown(detail).contains("已同意"));

		Activity friends = AppStart.follow(AppStart.tap(AppStart.follow(AppStart.tap(inbox, "btnback"), 5), "rl8"), 8);
		assertEquals(FriendList.class, friends.getClass());
		assertEquals(1, list(friends, "mListView").getAdapter().getCount());
		assertTrue(signIn(B).GetMemmberFriendList().contains(A));
	}

	@Test
	public void pullingTheInboxDownFromARowRefreshesItWithoutOpeningTheRow() throws Exception {
		register(A);
		signIn(A).PushMessageToSingle(register(B), "请求加您为板友", "", "1");
		signIn(B);
		Activity inbox = AppStart.follow(AppStart.tap(main(), "btnmessage"), 5);
		ListView list = list(inbox, "inListView");
		View row = list.getChildAt(1);
		// The touch starts at the centre of row 1; each of the 10 moves goes 40 pixels further
		// down every 20 ms, so the up event lands at y + 400 at time 220.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, x, y + 400, 0));
		assertTrue(shown(inbox), shown(inbox).contains("正在刷新..."));
		// Following must still give the inbox, so the drag opened no detail, and by then the
		// refresh text is gone.
		assertEquals(inbox, AppStart.follow(inbox, 4));
		assertFalse(shown(inbox), shown(inbox).contains("正在刷新..."));
	}

	/**
	 * B accepts A's request through the service first, because a type "2" message between members
	 * who are not friends is refused, as the next test shows.
	 */
	@Test
	public void aConnectRequestIsRejectedAndAReplyReachesTheSenderAndTheOutbox() throws Exception {
		String a = register(A), b = register(B);
		MemberWebService asA = signIn(A);
		String request = sent(asA.PushMessageToSingle(b, "请求加您为板友", "", "1"));
		signIn(B).AddFriendRelation(a, "1", request);
		asA = signIn(A);
		asA.PushMessageToSingle(b, "请求与您连一连", "", "3");
		asA.PushMessageToSingle(b, "周末一起打球?", "", "2");
		signIn(B);
		Activity inbox = AppStart.follow(AppStart.tap(main(), "btnmessage"), 5);

		Activity detail = openRow(inbox, "inListView", 2);
		assertTrue(shown(detail), shown(detail).contains("请求与您连一连"));
		AppStart.follow(AppStart.tap(detail, "btnconfuse"), 3);
		assertTrue(shown(detail), shown(detail).contains("已拒绝"));

		detail = openRow(inbox, "inListView", 1);
		AppStart.type(detail, "ettext", "好的, 周六见");
		AppStart.follow(AppStart.tap(detail, "btnsend"), 3);
		assertEquals("发送成功!", toast());
		assertTrue(detail.isFinishing());
		assertTrue(shown(inbox), shown(inbox).contains("好的, 周六见"));
		String[] atA = signIn(A).GetNewMessageList("0");
		assertTrue(atA[0] + atA[1], String.join(",", atA).contains("好的, 周六见"));
	}

	@Test
	public void aReplyIsCheckedBeforeItGoesAndTheServiceRefusesItOnceTheyAreNoLongerFriends() throws Exception {
		String a = register(A), b = register(B);
		String request = sent(signIn(A).PushMessageToSingle(b, "请求加您为板友", "", "1"));
		signIn(B).AddFriendRelation(a, "1", request);
		MemberWebService asA = signIn(A);
		asA.PushMessageToSingle(b, "在吗?", "", "2");
		asA.DeleteFriendRelation(b);
		signIn(B);
		Activity detail = openRow(AppStart.follow(AppStart.tap(main(), "btnmessage"), 5), "inListView", 1);
		AppStart.type(detail, "ettext", "   ");
		AppStart.follow(AppStart.tap(detail, "btnsend"), 2);
		assertFalse(detail.isFinishing());
		// An array of 1001 zero chars becomes 1001 'x' characters; that length is refused with a
		// toast before anything is sent.
		AppStart.type(detail, "ettext", new String(new char[1001]).replace('\0', 'x'));
		AppStart.follow(AppStart.tap(detail, "btnsend"), 2);
		assertEquals("发送的信息太多啦!", toast());
		AppStart.type(detail, "ettext", "你好");
		AppStart.follow(AppStart.tap(detail, "btnsend"), 3);
		assertEquals("对方还不是您的板友", toast());
	}

	@Test
	public void olderMessagesLoadOnPullUpAndMessagesAreDeletedOneByOneOrAllAtOnce() throws Exception {
		register(A);
		String b = register(B);
		MemberWebService asA = signIn(A);
		for (int i = 1; i <= 22; i++)
			asA.PushMessageToSingle(b, "请求加您为板友 " + i, "", "1");
		signIn(B);
		Activity inbox = AppStart.follow(AppStart.tap(main(), "btnmessage"), 5);
		assertEquals(20, rows(inbox, "inListView"));
		ListView list = list(inbox, "inListView");
		// getView builds a fresh view for position 21, the row after the 20 loaded messages;
		// clicking its "查看更多" text loads the next page, bringing the count to all 22.
		byText(list.getAdapter().getView(21, null, list), "查看更多").performClick();
		AppStart.follow(inbox, 4);
		assertEquals(22, rows(inbox, "inListView"));

		menu(inbox, "inListView", 1, 0);
		assertEquals(21, rows(inbox, "inListView"));
		Activity detail = openRow(inbox, "inListView", 1);
		AppStart.tap(detail, "btndelete");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.isFinishing());
		// receiveResult hands the finished detail's result code to the inbox as onActivityResult
		// would; only after that does the inbox drop to 20 rows.
		shadowOf(inbox).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		AppStart.follow(inbox, 2);
		assertEquals(20, rows(inbox, "inListView"));

		ConnectivityManager net = (ConnectivityManager) inbox.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo on = net.getActiveNetworkInfo();
		// With no active network the delete-all item is refused at once with a toast; the saved
		// NetworkInfo is put back so the second try can go through.
		shadowOf(net).setActiveNetworkInfo(null);
		menu(inbox, "inListView", 1, 1);
		assertEquals("网络不给力!", toast());
		shadowOf(net).setActiveNetworkInfo(on);
		menu(inbox, "inListView", 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.follow(inbox, 3);
		assertEquals(0, rows(inbox, "inListView"));
		assertEquals("[]", signIn(B).GetNewMessageList("0")[0]);
	}
}
