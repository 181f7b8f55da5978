/*
 * Checks the stored-member state through Utils. isSign is true while no member is stored and false
 * once one is. Both clearMemberID and getLogout bring it back to true.
 */
package nornezo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(InstonyTestRunner.class)
public class UtilsTest {

	/**
	 * Stores Utils.JM of 1001. GetLocalMemberInfo reads memberId back as 1001 and returns the
	 * sixth argument as phone.
	 */
	private void signIn(Context context) {
		// as MemberWebService.GetMemberInfoByMemberID stores the member after a login
		new Utils().setLocalMemberInfo(context, Utils.JM("1001"), "", "身份证", "110101199001011234", "张三",
				"13812345678", "1", "", "", "", "a@b.cn", "1990年01月01日", "男", "", "", "", "",
				"", "", "", "", "0", "0", "0", "nick", "", "1");
	}

	@Test
	public void signedInStateFollowsLoginAndLogout() {
		Context context = RuntimeEnvironment.getApplication();
		// True on a fresh application, before any member is stored.
		assertTrue(Utils.isSign(context));

		signIn(context);
		assertFalse(Utils.isSign(context));
		assertEquals("1001", new Utils().GetLocalMemberInfo(context).memberId);
		assertEquals("13812345678", new Utils().GetLocalMemberInfo(context).phone);

		new Utils().clearMemberID(context);
		assertTrue(Utils.isSign(context));
		// After clearing, the id reads as an empty string, not null.
		assertEquals("", new Utils().GetLocalMemberInfo(context).memberId);

		signIn(context);
		Utils.getLogout(context);
		assertTrue(Utils.isSign(context));
	}
}
