/*
 * Drives MemberWebService from a plain Robolectric activity against WebServiceStandIn. It covers
 * registration and login, a friend request between two members, the encrypt check and the two
 * failure strings. The register helper serves the first two tests. The tests rely on calls without
 * a member id acting for whoever logged in last.
 */
package nornezo.android.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import nornezo.app.android.StandInTest;
import nornezo.standin.WebServiceStandIn;

/** MemberWebService against the web service stand-in, on the port that INSTONY_SERVER names. */
@RunWith(InstonyTestRunner.class)
public class MemberWebServiceTest extends StandInTest {

	private Activity activity;
	private MemberWebService service;

	/**
	 * A new activity and service for each test, with the activity as the service's Context.
	 */
	@Before
	public void openService() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		service = new MemberWebService(activity);
	}

	/**
	 * SendMessageCode must succeed first, because the code given to UserRegister is the one
	 * WebServiceStandIn last recorded for that mobile. The reply's Message is itself a JSON
	 * string, hence the two parses to reach memberid.
	 */
	private String register(String mobile, String password) throws Exception {
		assertEquals("true", service.SendMessageCode(mobile, "0"));
		String answer = service.UserRegister(mobile, password, WebServiceStandIn.lastCode(mobile));
		return new JSONObject(new JSONObject(answer).getString("Message")).getString("memberid");
	}

	@Test
	public void registerThenLogIn() throws Exception {
		register("13800000001", "secret1");
		// UserLogin returns "true" on success and the server's message text otherwise.
		assertEquals("true", service.UserLogin("13800000001", "secret1", activity));
		assertEquals("密码错误", service.UserLogin("13800000001", "secret2", activity));
	}

	@Test
	public void friendAddedByMobileShowsInTheFriendList() throws Exception {
		// Both members are registered before any login, so a and b hold the ids used below.
		String a = register("13800000001", "secret1"), b = register("13800000002", "secret2");
		service.UserLogin("13800000001", "secret1", activity);
		String found = new JSONObject(service.AddFriendByMobile("13800000002")).getString("Message");
		assertEquals(b, new JSONObject(found).getString("memberid"));
		// Sent after A's login, as A's request to b.
		service.PushMessageToSingle(b, "请求加您为板友", "", "1");
		service.UserLogin("13800000002", "secret2", activity);
		// After switching to B, the first entry of the first element of GetNewMessageList is the
		// request just sent.
		String request = new JSONArray(service.GetNewMessageList("0")[0]).getJSONObject(0).getString("messageid");
		// Accepting the request with "1" links the two members, so B's list shows A's mobile.
		service.AddFriendRelation(a, "1", request);
		JSONArray friends = new JSONArray(new JSONObject(service.GetMemmberFriendList()).getString("Message"));
		assertEquals("13800000001", friends.getJSONObject(0).getString("mobile"));
	}

	@Test
	public void callWithAWrongEncryptIsRefused() throws Exception {
		// Calling callWebservice directly lets the test pass its own encrypt value, which the
		// server refuses with Status false. GetPushShareInfo supplies its own value and is
		// accepted.
		JSONObject answer = new JSONObject(service.callWebservice("GetPushShareInfo",
				new String[] { "shareId", "encrypt" }, new String[] { "1", "0123456789abcdef" }));
		assertEquals("false", answer.getString("Status"));
		assertEquals("true", new JSONObject(service.GetPushShareInfo("1")).getString("Status"));
	}

	@Test
	public void serverErrorWhenTheStandInIsDown() {
		// With the server stopped, the call returns the servererror string instead of throwing.
		WebServiceStandIn.stop();
		assertEquals("servererror", service.GetPushShareInfo("1"));
	}

	@Test
	public void netErrorWithoutANetwork() {
		// With no active network, the service returns neterror.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("neterror", service.GetPushShareInfo("1"));
	}
}
