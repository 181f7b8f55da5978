package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nornezo.android.data.MemberWebService;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.utils.Utils;
import nornezo.app.guide.RegisterTipsGuide;
import nornezo.standin.WebServiceStandIn;

/** The friend jobs, each from the app's start, signed in as ME with friends BOB and CARL. */
@RunWith(InstonyTestRunner.class)
public class FriendJobsTest extends StandInTest {
	/**
	 * The members' mobile numbers and the one password they all share.
	 */
	static final String ME = "13800000001", BOB = "13800000002", CARL = "13800000003", PW = "123456";
	/**
	 * A bare activity, used only as the Context for web service calls.
	 */
	Activity host;
	/**
	 * Keyed by mobile number: the gift card code from registration, and the member id.
	 */
	Map<String, String> cards = new HashMap<String, String>(), ids = new HashMap<String, String>();

	@Before
	public void twoFriends() throws Exception {
		// A plain Activity serves as the context without starting the app.
		host = Robolectric.buildActivity(Activity.class).setup().get();
		for (String[] m : new String[][] { { ME, "Amy" }, { BOB, "Bob" }, { CARL, "carl" } })
			register(m[0], m[1]);
		// Both relations use type 1, friends; only connectedToBob creates a connection, of type 3.
		relate(BOB, "1");
		relate(CARL, "1");
	}

	/** The network on or off, as the device reports it. */
	static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Turning the network on restores the info saved when it was last turned off; net is
		// static, so the saved info lasts between calls.
		if (on)
			shadowOf(cm).setActiveNetworkInfo(net);
		else {
			// The current info is kept so that turning the network on puts the same info back.
			net = cm.getActiveNetworkInfo();
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	static NetworkInfo net;

	/** The messages in a member's inbox at the stand-in (signs that member in, then ME again). */
	String inbox(String mobile) {
		signIn(mobile);
		// The first element of the reply holds the message list as text.
		String list = new MemberWebService(host).GetNewMessageList("0")[0];
		// Back to ME, so that the app's screens keep acting as ME.
		signIn(ME);
		return list;
	}

	/** Registers a member with a nickname and a picture; the new member's gift is a 手机碎屏险 card. */
	void register(String mobile, String nick) throws Exception {
		MemberWebService ws = new MemberWebService(host);
		ws.SendMessageCode(mobile, "0");
		// The reply's Message and Remark fields are themselves JSON text, hence the nested
		// parsing: memberid comes from one and couponcode from the other.
		String reply = ws.GuideUserRegister(mobile, PW, WebServiceStandIn.lastCode(mobile));
		String id = new JSONObject(new JSONObject(reply).getString("Message")).getString("memberid");
		ids.put(mobile, id);
		BufferedImage face = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		// One pixel is set from the nickname's hash, so each avatar's bytes differ.
		face.setRGB(10, 10, nick.hashCode());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(face, "png", png);
		cards.put(mobile, new JSONObject(new JSONObject(reply).getString("Remark")).getString("couponcode"));
		// The avatar is sent as the Base64 text of its PNG bytes.
		ws.UpdateNickNamePicture(Utils.JM(id), nick, Base64.getEncoder().encodeToString(png.toByteArray()));
	}

	void signIn(String mobile) {
		assertEquals("true", new MemberWebService(host).UserLogin(mobile, PW, host));
	}

	/** ME asks, the other accepts: the stand-in's own flow for friends (type "1") and connections ("3"). */
	void relate(String otherMobile, String type) throws Exception {
		signIn(ME);
		// Sent as ME; the reply's Message holds the new message id and ME's member id, and both
		// are needed for the acceptance.
		String sent = new MemberWebService(host).PushMessageToSingle(ids.get(otherMobile), "请求", "", type);
		String messageId = new JSONObject(new JSONObject(sent).getString("Message")).getString("messageid");
		signIn(otherMobile);
		String meId = new JSONObject(new JSONObject(sent).getString("Message")).getString("frommemberid");
		MemberWebService ws = new MemberWebService(host);
		// The other member accepts with "1"; the check only needs the reply to contain true.
		assertTrue((type.equals("1") ? ws.AddFriendRelation(meId, "1", messageId) : ws.AddConnectionFriend(meId, "1", messageId)).contains("true"));
		signIn(ME);
	}

	/** The app from its start to Main's side menu row of that id (rl8 friends, rl9 connections, rl3 cards). */
	static Activity menu(String row) throws Exception {
		return AppStart.follow(AppStart.tap(main(), row), 5);
	}

	static Activity main() throws Exception {
		Activity a = AppStart.follow(AppStart.launch(), 5);
		// A launch may stop first on the register tips guide, and skipping it must lead to Main.
		if (a instanceof RegisterTipsGuide)
			a = AppStart.follow(AppStart.tap(a, "btnskip"), 3);
		assertEquals(Main.class, a.getClass());
		return a;
	}

	static Activity friendList() throws Exception {
		return menu("rl8");
	}

	static String shown(Activity a) {
		return AppStart.text(a.getWindow().getDecorView());
	}

	/** The text of the latest toast, plain or with an image. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// A toast with a custom view has no plain text, so the texts of its views are joined
		// instead; when no toast was shown, the result is null.
		return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast() : all(t.getView());
	}

	static String all(View v) {
		// The texts are joined without separators, in depth-first order.
		String s = v instanceof TextView ? ((TextView) v).getText() + "" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += all(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** The list's row of that nickname, tapped. */
	static Activity tapRow(Activity list, String nick) throws Exception {
		return tapRow(list, nick, R.id.mListView);
	}

	static Activity tapRow(Activity list, String nick, int listId) throws Exception {
		ListView rows = (ListView) list.findViewById(listId);
		// Each row's view is built from the adapter to read its text, and the first row that
		// contains the nickname is clicked.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (all(rows.getAdapter().getView(i, null, rows)).contains(nick)) {
				// A null view still fires the item click listener with this position and id.
				rows.performItemClick(null, i, i);
				return AppStart.follow(list, 4);
			}
		// When no row matches, the failure carries the screen's text.
		throw new AssertionError(nick + " not in " + shown(list));
	}

	@Test
	public void myFriendsFromTheStandInThenFromTheLocalStore() throws Exception {
		Activity list = friendList();
		assertEquals(FriendList.class, list.getClass());
		String shown = shown(list);
		assertTrue(shown, shown.contains("Bob") && shown.contains("carl"));
		// The letter bar lists the friends' initials and then #, so Bob and carl give B and C.
		assertEquals("B,C,#", String.join(",", ((FriendList) list).letterBar.letters));
		WebServiceStandIn.stop();
		list.finish();
		shown = shown(friendList());
		assertTrue(shown, shown.contains("Bob") && shown.contains("carl"));
	}

	@Test
	public void withoutNetworkTheErrorImageRetries() throws Exception {
		network(false);
		Activity list = friendList();
		// Offline, the list shows an error image, which reloads when tapped.
		assertTrue(list.findViewById(R.id.imgnonetwork).isShown());
		network(true);
		AppStart.follow(AppStart.tap(list, "imgnonetwork"), 4);
		assertTrue(shown(list), shown(list).contains("Bob"));
	}

	@Test
	public void addAFriendByMobileChecksThenSendsTheRequest() throws Exception {
		register("13800000004", "Dave");
		Activity add = AppStart.follow(AppStart.tap(friendList(), "btnaddfriend"), 2);
		assertEquals(AddFriend.class, add.getClass());
		// Each pair is an input and the string resource of the toast it should produce: an empty
		// number, a too-short number, and ME's own number.
		String[][] checks = { { "", "suggust_phone" }, { "12345", "suggust_errorphone" }, { ME, "suggust_selfmobileerror" } };
		for (String[] c : checks) {
			AppStart.type(add, "etphone", c[0]);
			AppStart.tap(add, "btnsearch");
			assertEquals(add.getString(add.getResources().getIdentifier(c[1], "string", add.getPackageName())), toast());
		}
		AppStart.type(add, "etphone", "13900000000");
		AppStart.follow(AppStart.tap(add, "btnsearch"), 3);
		assertEquals("该手机号码尚未注册", toast());
		AppStart.type(add, "etphone", "13800000004");
		Activity detail = AppStart.follow(AppStart.tap(add, "btnsearch"), 3);
		assertEquals(FriendDetailInfo.class, detail.getClass());
		assertTrue(shown(detail), shown(detail).contains("Dave"));
		Activity send = AppStart.follow(AppStart.tap(detail, "btnsendaddfriendtips"), 2);
		AppStart.type(send, "ettext", "我是Amy");
		network(false);
		AppStart.follow(AppStart.tap(send, "btnsend"), 3);
		// Sending offline fails with the network toast, and the screen stays open for the retry
		// below.
		assertEquals("连接失败:请检查您的网络连接!", toast());
		network(true);
		AppStart.follow(AppStart.tap(send, "btnsend"), 3);
		assertEquals("发送成功!", toast());
		assertTrue(send.isFinishing());
		String inbox = inbox("13800000004");
		// The request reaches the other member's inbox with the typed text as its verification
		// line.
		assertTrue(inbox, inbox.contains("验证信息: 我是Amy"));
	}

	@Test
	public void findMembersWhoHoldACardAndAddOne() throws Exception {
		register("13800000004", "Dave");
		Activity add = AppStart.follow(AppStart.tap(friendList(), "btnaddfriend"), 2);
		network(false);
		Activity search = AppStart.follow(AppStart.tap(add, "prlcardsearch"), 3);
		assertEquals(SearchFriendByCard.class, search.getClass());
		assertTrue(search.findViewById(R.id.imgnonetwork).isShown());
		network(true);
		AppStart.follow(AppStart.tap(search, "imgnonetwork"), 3);
		// Typing filters the card list; a search word that isn't in the card's name hides the
		// card.
		AppStart.type(search, "etcardname", "意外");
		assertTrue(shown(search), !shown(search).contains("手机碎屏险"));
		AppStart.type(search, "etcardname", "碎屏");
		Activity holders = AppStart.follow(AppStart.tap(search, "tvcardinfo"), 3);
		assertEquals(SearchByCardFriendList.class, holders.getClass());
		ListView rows = (ListView) holders.findViewById(R.id.mListView);
		// The list holds three holders, and its third row is the newly registered member.
		assertEquals(3, rows.getAdapter().getCount());
		View dave = rows.getAdapter().getView(2, null, rows);
		assertEquals("Dave", ((TextView) dave.findViewById(R.id.nickname)).getText().toString());
		// The add button inside the row opens the profile without any row click.
		dave.findViewById(R.id.tvadd).performClick();
		Activity detail = AppStart.follow(holders, 3);
		assertEquals(FriendDetailInfo.class, detail.getClass());
		Activity send = AppStart.follow(AppStart.tap(detail, "btnsendaddfriendtips"), 2);
		AppStart.follow(AppStart.tap(send, "btnsend"), 3);
		assertEquals("发送成功!", toast());
		String inbox = inbox("13800000004");
		// With nothing typed, the verification line shows 无 in place of a message.
		assertTrue(inbox, inbox.contains("验证信息: 无"));
	}

	@Test
	public void aFriendsProfileWithCardsAndBigAvatar() throws Exception {
		Activity detail = tapRow(friendList(), "Bob");
		assertEquals(FriendDetailInfo.class, detail.getClass());
		String shown = shown(detail);
		// The mobile number is shown masked, keeping its first three and last four digits.
		assertTrue(shown, shown.contains("Bob") && shown.contains("138****0002") && shown.contains("手机碎屏险"));
		Activity big = AppStart.follow(AppStart.tap(detail, "imagehead"), 3);
		assertEquals(ClaimImage.class, big.getClass());
		// The big avatar is stored locally under the friend's member id; more than 100 characters
		// means real image data was saved.
		assertTrue(new FriendImageDB(big).getFrieldBigImageByMemberId(((ClaimImage) big).friendMemberId)
				.getString("bigheadimage").length() > 100);
	}

	@Test
	public void aFriendWithoutCardsShowsNoDataAndOfflineTheErrorPictureRetries() throws Exception {
		MemberWebService ws = new MemberWebService(host);
		ws.SendMessageCode("13800000004", "0");
		String reply = ws.UserRegister("13800000004", PW, WebServiceStandIn.lastCode("13800000004"));
		ids.put("13800000004", new JSONObject(new JSONObject(reply).getString("Message")).getString("memberid"));
		// This member is created with UserRegister rather than register, so no card code is kept
		// for it, and it gets an empty picture.
		ws.UpdateNickNamePicture(Utils.JM(ids.get("13800000004")), "Dave", "");
		relate("13800000004", "1");
		Activity list = friendList();
		View picture = tapRow(list, "Dave").findViewById(R.id.imgnonetwork);
		// For a friend without cards, the image shows with no click listener, unlike the offline
		// error image, which retries.
		assertTrue(picture.isShown() && !picture.hasOnClickListeners());
		network(false);
		Activity detail = tapRow(list, "Bob");
		assertTrue(detail.findViewById(R.id.imgnonetwork).isShown());
		network(true);
		AppStart.follow(AppStart.tap(detail, "imgnonetwork"), 3);
		assertTrue(shown(detail), shown(detail).contains("手机碎屏险"));
	}

	@Test
	public void askAFriendForACard() throws Exception {
		Activity detail = tapRow(friendList(), "Bob");
		AppStart.tap(detail, "tv1");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		confirm();
		AppStart.follow(detail, 3);
		assertEquals("索要权卡请求发送成功!", toast());
		String inbox = inbox(BOB);
		assertTrue(inbox, inbox.contains("向您索要权卡: 手机碎屏险"));
	}

	@Test
	public void sendAMessageToAFriend() throws Exception {
		Activity detail = tapRow(friendList(), "Bob");
		Activity send = AppStart.follow(AppStart.tap(detail, "btnsendmessage"), 2);
		assertEquals(SendMessage.class, send.getClass());
		AppStart.tap(send, "btnsend");
		// An empty message shows no toast at all.
		assertEquals(null, ShadowToast.getLatestToast());
		// A message of 1001 characters is refused as too long.
		AppStart.type(send, "ettext", new String(new char[1001]).replace('\0', 'x'));
		AppStart.tap(send, "btnsend");
		assertEquals("发送的信息太多啦!", toast());
		AppStart.type(send, "ettext", "周末打球?");
		network(false);
		AppStart.follow(AppStart.tap(send, "btnsend"), 3);
		assertEquals("连接失败:请检查您的网络连接!", toast());
		network(true);
		AppStart.follow(AppStart.tap(send, "btnsend"), 3);
		assertEquals("发送成功!", toast());
		String inbox = inbox(BOB);
		assertTrue(inbox, inbox.contains("周末打球?"));
	}

	@Test
	public void deleteAFriendTheRightRowLeaves() throws Exception {
		Activity list = friendList();
		Activity detail = tapRow(list, "carl");
		network(false);
		AppStart.tap(detail, "btndeletefriend");
		confirm();
		AppStart.follow(detail, 3);
		// Deleting offline shows the network toast, this time with a line break, and the profile
		// stays open.
		assertEquals("连接失败:\n请检查您的网络连接!", toast());
		network(true);
		AppStart.tap(detail, "btndeletefriend");
		confirm();
		AppStart.follow(detail, 3);
		assertTrue(detail.isFinishing());
		// Hands result code 1 to the list as the profile would, after which the list drops the row
		// and shows the deletion toast.
		shadowOf(list).receiveResult(new Intent(detail, FriendDetailInfo.class), 1, null);
		AppStart.follow(list, 2);
		assertEquals("板友删除成功!", toast());
		String shown = shown(list);
		assertTrue(shown, shown.contains("Bob") && !shown.contains("carl"));
	}

	/** The member's card page (the web view's page at the stand-in): its first "赠送" link, or null. */
	static String giveLink(Activity a) throws Exception {
		WebView web = (WebView) a.findViewById(R.id.webview);
		String page = new String(new URL(web.getUrl()).openStream().readAllBytes(), "UTF-8");
		Matcher m = Pattern.compile("href=\"(app://my_card_send[^\"]*)\"").matcher(page);
		// Only the first my_card_send link is returned, and null when the page offers none.
		return m.find() ? m.group(1) : null;
	}

	/** A tap on that link of the page. */
	static void tapLink(Activity a, String url) {
		WebView web = (WebView) a.findViewById(R.id.webview);
		// Passes the url to the page's WebViewClient, as a WebView does for a link tap.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	static void confirm() {
		// Presses OK on the latest alert dialog; if none was shown, the test fails here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void giveACardFromTheFriendsProfile() throws Exception {
		Activity tips = AppStart.follow(AppStart.tap(tapRow(friendList(), "Bob"), "btnsendcard"), 3);
		assertEquals(Tips.class, tips.getClass());
		// A link whose details don't match a held card is refused with the data check toast.
		tapLink(tips, "app://my_card_send?plancode=TB01");
		assertEquals("数据校验失败!", toast());
		tapLink(tips, giveLink(tips));
		confirm();
		AppStart.follow(tips, 3);
		assertEquals("权卡赠送成功!", toast());
		// Once the card has been given, the page no longer offers a give link.
		assertEquals(null, giveLink(tips));
	}

	@Test
	public void giveACardThatAFriendAskedFor() throws Exception {
		signIn(BOB);
		// BOB asks ME for a TB01 card with message type 4, which is the request that the inbox
		// below shows.
		new MemberWebService(host).PushMessageToSingle(ids.get(ME), "向您索要权卡: 手机碎屏险", "TB01", "4");
		signIn(ME);
		Activity inbox = AppStart.follow(AppStart.tap(main(), "btnmessage"), 5);
		// Messages are listed in inListView rather than mListView.
		Activity detail = tapRow(inbox, "索要权卡", R.id.inListView);
		assertEquals(MessageDetail.class, detail.getClass());
		Activity tips = AppStart.follow(AppStart.tap(detail, "btnaccept"), 3);
		assertEquals(Tips.class, tips.getClass());
		tapLink(tips, giveLink(tips));
		confirm();
		AppStart.follow(tips, 3);
		assertEquals("权卡赠送成功!", toast());
		String bobs = inbox(BOB);
		assertTrue(bobs, bobs.contains("送您一张权卡: 手机碎屏险"));
	}

	@Test
	public void giveACardFromMyCards() throws Exception {
		Activity cards = menu("rl3");
		assertEquals(InsureCard.class, cards.getClass());
		tapLink(cards, giveLink(cards));
		Activity select = AppStart.follow(cards, 4);
		assertEquals(SelectFriendList.class, select.getClass());
		select = tapRow(select, "carl");
		confirm();
		AppStart.follow(select, 3);
		assertEquals("权卡赠送成功!", toast());
		assertTrue(select.isFinishing());
		assertEquals(null, giveLink(cards));
	}

	/** Connected to Bob, who holds a policy. */
	void connectedToBob() throws Exception {
		relate(BOB, "3");
		signIn(BOB);
		// BOB takes a free TB01 policy with his registration card, so that he holds a policy.
		assertTrue(new MemberWebService(host).GetSuiLeiPolicyFree(Utils.JM(ids.get(BOB)), "TB01", "Bob", "110101199001011234",
				BOB, "iVBORw0KGgo=", "", "", "", "", "", cards.get(BOB)).contains("true"));
		signIn(ME);
	}

	@Test
	public void connectedFriendsAndAFriendsPolicies() throws Exception {
		connectedToBob();
		Activity link = menu("rl9");
		assertEquals(Link.class, link.getClass());
		String shown = shown(link);
		assertTrue(shown, shown.contains("Bob") && !shown.contains("carl"));
		ListView rows = (ListView) link.findViewById(R.id.mListView);
		rows.performItemClick(null, 0, 0);
		Activity tips = AppStart.follow(link, 3);
		assertEquals(Tips.class, tips.getClass());
		WebView web = (WebView) tips.findViewById(R.id.webview);
		String page = new String(new URL(web.getUrl()).openStream().readAllBytes(), "UTF-8");
		// The connected friend's page lists his policy and never shows ME's card code.
		assertTrue(page, page.contains("手机碎屏险 保单") && !page.contains(cards.get(ME)));
	}

	@Test
	public void removeAConnectedFriend() throws Exception {
		connectedToBob();
		Activity link = menu("rl9");
		ListView rows = (ListView) link.findViewById(R.id.mListView);
		// First offline, where the removal fails with a toast, then online, where it goes through.
		for (boolean on : new boolean[] { false, true }) {
			network(on);
			// Row 0's long-click listener is called directly, which opens the popup menu.
			rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
			AppStart.follow(link, 1);
			// The first item of the popup's list is tapped.
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			((ListView) menu.getContentView().findViewById(R.id.items)).performItemClick(null, 0, 0);
			AppStart.follow(link, 2);
		}
		assertEquals("网络不给力!", toast());
		assertTrue(shown(link), !shown(link).contains("Bob"));
		assertEquals("[]", new JSONObject(new MemberWebService(host).GetConnectionFriendList()).getString("Message"));
	}

	@Test
	public void inviteAFriendToConnect() throws Exception {
		connectedToBob();
		Activity select = AppStart.follow(AppStart.tap(menu("rl9"), "btnselectfriend"), 4);
		assertEquals(SelectFriendList.class, select.getClass());
		// A friend who is already connected isn't offered again.
		assertTrue(shown(select), !shown(select).contains("Bob"));
		tapRow(select, "carl");
		confirm();
		AppStart.follow(select, 3);
		assertEquals("连一连请求发送成功!", toast());
		String inbox = inbox(CARL);
		assertTrue(inbox, inbox.contains("请求与您连一连"));
	}
}
